/*
 * Declares the presenter actions for loading a page of favorites and for toggling one item's
 * favorite state by type and list position.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

import com.android.chongyunbao.model.entity.HouseListEntity;

public interface FavoriteContract {

    void loadFavorites(Context context,String page);

    void toggleFavorite(Context context,HouseListEntity entity, String type, int position);
}
