/*
 * Builds a home screen as one list with three row kinds: a single top row (auto-playing banner,
 * rotating headline, recommend image, up to five entry images, horizontal hot-goods strip), one
 * image row per special, and a final two-column goods grid. setData replaces all held lists,
 * pushes hot and grid goods into their child adapters, restarts the headline ticker and refreshes
 * the list. The top row's holder is kept in a field so that setData, the banner controls and the
 * ticker can reach it after binding. The headline cycle runs on a Handler: newsTicker starts the
 * out animation every three seconds, and NewsFlipListener swaps the text and plays the in
 * animation when the out animation ends.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.BannerEntity;
import com.android.chongyunbao.model.entity.GoodsHomeEntity;
import com.android.chongyunbao.model.entity.NewsBanner;
import com.android.chongyunbao.model.entity.SpecialEntity;
import com.android.chongyunbao.util.BannerImageLoader;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.ActListActivity;
import com.android.chongyunbao.view.activity.GoodsInfoActivity;
import com.android.chongyunbao.view.activity.HtmlActivity;
import com.android.chongyunbao.view.activity.SearchGoodsListActivity;
import com.android.chongyunbao.view.activity.SpecialListActivity;
import com.android.chongyunbao.view.constom.MyRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read once in the constructor; every row size below is a fraction of this width.
     */
    private int screenWidth;

    /**
     * Reposts itself every 3000 ms only while the top row exists and headlines are present. An
     * early return posts nothing, so the cycle stays stopped until startNewsTicker or
     * restartNewsTicker posts it again.
     */
    private Runnable newsTicker;
    private Handler handler;
    /**
     * Index of the next headline to show. After a flip it is one past the shown headline, which is
     * why the headline click reads newsIndex - 1; restartNewsTicker resets it to 0.
     */
    private int newsIndex;

    //顶部实体类
    private TopHolder topHolder;
    //gridview
    private GridGoodsAdapter gridAdapter;
    //热销爆品
    private HotGoodsAdapter hotGoodsAdapter;

    // 顶部数据
    private List<BannerEntity> bannerList;
    private List<NewsBanner> newsList;
    /**
     * Null when setData got no recommend entry; bindTopHolder then hides the recommend image.
     */
    private BannerEntity recommendEntry;
    private List<BannerEntity> entryList;
    private List<SpecialEntity> specialList;

    private List<GoodsHomeEntity> gridGoodsList;
    private List<GoodsHomeEntity> hotGoodsList;
    /**
     * Loaded once and shared by every bind. Only outAnimation carries the listener, so the text
     * changes only after the out animation ends.
     */
    private Animation inAnimation, outAnimation;

    public HomeAdapter(Context context) {
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        newsTicker = new Runnable() {

            @Override
            public void run() {
                if (topHolder == null) {
                    return;
                }

                if (newsList == null || newsList.size() <= 0) {
                    return;
                }

                topHolder.newsTitle.clearAnimation();
                topHolder.newsTitle.startAnimation(outAnimation);
                handler.postDelayed(this, 3000);
            }
        };
        // Handler() binds to the Looper of the constructing thread, so ticks and animation starts
        // run on that thread. It exists before any tick runs, because ticks are posted only
        // through it.
        handler = new Handler();
        hotGoodsAdapter = new HotGoodsAdapter(context);

        outAnimation = AnimationUtils.loadAnimation(context, R.anim.news_view_out);
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.news_view_in);
        outAnimation.setAnimationListener(new NewsFlipListener());
        gridAdapter = new GridGoodsAdapter(context);
        bannerList = new ArrayList<>();
        newsList = new ArrayList<>();
        entryList = new ArrayList<>();
        specialList = new ArrayList<>();
        gridGoodsList = new ArrayList<>();
        hotGoodsList = new ArrayList<>();
    }

    /**
     * Every held list is cleared first, so a null or empty argument empties that section instead
     * of keeping old data; non-empty arguments are copied into the fields.
     */
    public void setData(List<BannerEntity> bannerList, List<NewsBanner> newsList,
                        BannerEntity recommendEntry,
                        List<BannerEntity> entryList,
                        List<GoodsHomeEntity> hotGoodsList,
                        List<SpecialEntity> specialList,
                        List<GoodsHomeEntity> gridGoodsList) {
        this.bannerList.clear();
        this.newsList.clear();
        this.recommendEntry = null;
        this.entryList.clear();
        this.specialList.clear();
        this.gridGoodsList.clear();
        this.hotGoodsList.clear();

        if (bannerList != null && bannerList.size() > 0) {
            this.bannerList.addAll(bannerList);
        }
        if (topHolder != null) {
            // Only reached once the top row exists; a first bind takes bannerList from the
            // field instead. An empty list takes the old pages off the banner.
            topHolder.banner.update(this.bannerList);
        }

        if (newsList != null && newsList.size() > 0) {
            this.newsList.addAll(newsList);
        }

        if (recommendEntry != null) {
            this.recommendEntry = recommendEntry;
        }

        if (entryList != null && entryList.size() > 0) {
            this.entryList.addAll(entryList);
        }
        //热销爆品
        if (hotGoodsList != null && hotGoodsList.size() > 0) {
            this.hotGoodsList.addAll(hotGoodsList);
        }
        // The hot-goods adapter gets the field copy, which is empty when no hot goods were passed.
        if (hotGoodsAdapter != null) {
            this.hotGoodsAdapter.setData(this.hotGoodsList);
        }

        //特色专题
        if (specialList != null && specialList.size() > 0) {
            this.specialList.addAll(specialList);
        }

        if (gridGoodsList != null && gridGoodsList.size() > 0) {
            this.gridGoodsList.addAll(gridGoodsList);
        }

        if (this.gridAdapter != null) {
            this.gridAdapter.setData(gridGoodsList);
        }
        // Restarting drops any pending tick and the old index. The first headline of the new list
        // appears as soon as the next out animation ends.
        restartNewsTicker();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // One top row, one row per special, and one grid row: with 3 specials the count is 5.
        return 1 + specialList.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the top row (type 0), positions 1 to specialList.size() are special rows
        // (type 1), and the last is the grid (type 2). With 3 specials, position 3 is type 1 and
        // position 4 is type 2.
        return position == 0 ? 0 :
                (position <= specialList.size() ? 1 : 2);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout.LayoutParams params;
        LinearLayout.LayoutParams newsLayoutParams;
        LinearLayout.LayoutParams recommendParams;
        LinearLayout.LayoutParams newsCenterParams;
        LinearLayout.LayoutParams newsRightParams;
        LinearLayout.LayoutParams newsBottomParams;
        LinearLayout.LayoutParams newsImage3Params;
        LinearLayout.LayoutParams recyclerParams;

        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                // The field is overwritten on each top-row bind, so setData, the ticker and the
                // banner controls act on the holder bound last.
                topHolder = new TopHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_home_top, null);

                topHolder.banner = convertView.findViewById(R.id.banner);
                topHolder.newsTitle = convertView.findViewById(R.id.tv_news);

                topHolder.recommendImage = convertView.findViewById(R.id.news_recommend);
                topHolder.newsLeftImage = convertView.findViewById(R.id.news_left);
                topHolder.newsRightImage = convertView.findViewById(R.id.news_right);

                //布局
                topHolder.newsBottom = convertView.findViewById(R.id.news_bottom);
                topHolder.newsImage1 = convertView.findViewById(R.id.news_img1);
                topHolder.newsImage2 = convertView.findViewById(R.id.news_img2);
                topHolder.newsImage3 = convertView.findViewById(R.id.news_img3);

                topHolder.recyclerLayout = convertView.findViewById(R.id.layout_recycler);
                topHolder.recyclerView = convertView.findViewById(R.id.recycler_view);

                //top布局
                topHolder.hotOption = convertView.findViewById(R.id.hot_option);
                topHolder.newsLayoutCenter = convertView.findViewById(R.id.news_layout_center);
                topHolder.layoutCenterTitle = convertView.findViewById(R.id.layout_center_title);
                topHolder.newsLayout = convertView.findViewById(R.id.news_layout);
                topHolder.newsCenterGap = convertView.findViewById(R.id.home_view1);
                topHolder.newsBottomGap = convertView.findViewById(R.id.home_view2);

                // Example: on a 1080-pixel-wide screen the banner is 1080*420/750 = 604 pixels
                // high after truncation.
                int bannerHeight = (int) (screenWidth * 420f / 750f);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
                topHolder.banner.setLayoutParams(params);
                topHolder.banner.setImageLoader(new BannerImageLoader());
                // On a first bind the banner takes its pages from the field; later changes reach
                // it through the update call in setData.
                if (bannerList.size() > 0) {
                    topHolder.banner.update(bannerList);
                }

                topHolder.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position indexes bannerList, the same list handed to the banner. Type
                        // "0" opens goods info, "1" an activity list with title and description,
                        // and "2" a goods search; any other type does nothing.
                        BannerEntity entry = bannerList.get(position);
                        if ("0".equals(entry.getType())) {
                            Intent intent = new Intent(context, GoodsInfoActivity.class);
                            intent.putExtra("id", entry.getContent());
                            context.startActivity(intent);
                        } else if ("1".equals(entry.getType())) {
                            Intent intent = new Intent(context, ActListActivity.class);
                            intent.putExtra("id", entry.getContent());
                            intent.putExtra("title", entry.getTitle());
                            intent.putExtra("desc", entry.getDesc());
                            context.startActivity(intent);
                        } else if ("2".equals(entry.getType())) {
                            Intent intent = new Intent(context, SearchGoodsListActivity.class);
                            intent.putExtra("id", entry.getContent());
                            context.startActivity(intent);
                        }
                    }
                });

                // Sizes in this block scale linearly with screen width. On a 1080-pixel screen the
                // headline bar is 100, the recommend image 430, the center strip 375 and the
                // bottom strip 380 pixels high, and the side images are 358 pixels wide.
                int newsLayoutHeight = (int) (screenWidth * 100f / 1080f);
                newsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newsLayoutHeight);
                topHolder.newsLayout.setLayoutParams(newsLayoutParams);

                int newsRecommendHeight = (int) (screenWidth * 430f / 1080f);
                recommendParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newsRecommendHeight);
                topHolder.recommendImage.setLayoutParams(recommendParams);

                int newsCenterHeight = (int) (screenWidth * 375f / 1080f);
                newsCenterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newsCenterHeight);
                topHolder.newsLayoutCenter.setLayoutParams(newsCenterParams);

                int newsSideWidth = (int) (358f* screenWidth / 1080f);
                newsRightParams = new LinearLayout.LayoutParams(newsSideWidth,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                topHolder.newsRightImage.setLayoutParams(newsRightParams);

                int newsBottomHeight = (int) (380f * screenWidth / 1080f);
                newsBottomParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, newsBottomHeight);
                topHolder.newsBottom.setLayoutParams(newsBottomParams);

                newsImage3Params = new LinearLayout.LayoutParams(newsSideWidth,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                topHolder.newsImage3.setLayoutParams(newsImage3Params);

                // On a 1080-pixel screen the hot-goods strip is 1080*400/750 = 576 pixels high.
                int recyclerHeight = (int) (screenWidth * 400f / 750f);
                recyclerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, recyclerHeight);
                topHolder.recyclerLayout.setLayoutParams(recyclerParams);

                topHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context,
                        LinearLayoutManager.HORIZONTAL, false));
                topHolder.recyclerView.setAdapter(hotGoodsAdapter);

                convertView.setTag(topHolder);
            } else {
                topHolder = (TopHolder) convertView.getTag();
            }
            // These visibilities are recomputed on every bind, new or reused, so they follow the
            // lists from the latest setData.
            topHolder.hotOption.setVisibility(specialList.size() == 0 ? View.GONE : View.VISIBLE);
            //以后商品列表是空可以隐藏商品列表
            topHolder.layoutCenterTitle.setVisibility(hotGoodsList.size() == 0 ? View.GONE : View.VISIBLE);
            // Both run on every bind. Listeners are set again each time and read entryList and
            // newsList when tapped, not when bound.
            bindTopHolder(topHolder);
            bindTopClicks(topHolder);
        } else if (getItemViewType(position) == 1) {
            final LogoHolder logoHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_home_bottom, null);
                logoHolder = new LogoHolder();
                logoHolder.logoView = convertView.findViewById(R.id.img_logo);
                int imageHeight = (int) (screenWidth * 380f / 740f);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
                logoHolder.logoView.setLayoutParams(params);
                convertView.setTag(logoHolder);
            } else {
                logoHolder = (LogoHolder) convertView.getTag();
            }

            // Special rows start at position 1, so position - 1 is the index into specialList.
            final SpecialEntity specialEntity = specialList.get(position - 1);
            GlideImageLoader.loadImage(logoHolder.logoView, ImageView.ScaleType.CENTER_CROP,
                    specialEntity.getLogo(), R.drawable.img_default, R.drawable.img_load);
            // Same type dispatch as openEntry, but on a SpecialEntity; unknown types are ignored.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(specialEntity.getType())) {
                        Intent intent = new Intent(context, GoodsInfoActivity.class);
                        intent.putExtra("id", specialEntity.getContent());
                        context.startActivity(intent);
                    } else if ("1".equals(specialEntity.getType())) {
                        Intent intent = new Intent(context, ActListActivity.class);
                        intent.putExtra("id", specialEntity.getContent());
                        intent.putExtra("title", specialEntity.getTitle());
                        intent.putExtra("desc", specialEntity.getDesc());
                        context.startActivity(intent);
                    } else if ("2".equals(specialEntity.getType())) {
                        Intent intent = new Intent(context, SearchGoodsListActivity.class);
                        intent.putExtra("id", specialEntity.getContent());
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            GridHolder gridHolder;
            if (convertView == null) {
                gridHolder = new GridHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_home_grid, null);
                gridHolder.recyclerView = convertView.findViewById(R.id.recycler_view);
                gridHolder.titleLayout = convertView.findViewById(R.id.layout_grid_title);
                gridHolder.recyclerView.setAdapter(gridAdapter);
                // Two columns. Vertical scrolling is off, so the outer list does the scrolling and
                // this RecyclerView shows its items at the height set below.
                gridHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // Only on first inflation; later data reaches gridAdapter through setData.
                if (gridGoodsList.size() > 0) {
                    gridAdapter.setData(gridGoodsList);
                }
                convertView.setTag(gridHolder);
            } else {
                gridHolder = (GridHolder) convertView.getTag();
            }
            // Height is taken from gridAdapter.getTotalHeight() on every bind, so it follows the
            // data last given to the grid adapter.
            int gridHeight = gridAdapter.getTotalHeight();
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gridHeight);
            gridHolder.recyclerView.setLayoutParams(params);
            // The grid title is hidden while the held grid list is empty.
            gridHolder.titleLayout.setVisibility(gridGoodsList.size() == 0 ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Chooses a layout from the entry count. 0 hides both strips, 2 fills the center strip, 3
     * fills the bottom strip, and 5 fills both (entries 0-1 center, 2-4 bottom). Other counts take
     * no branch, so visibilities and images stay as the previous bind or the layout left them.
     */
    private void bindTopHolder(TopHolder holder) {
        if (recommendEntry != null) {
            GlideImageLoader.loadImage(holder.recommendImage, ImageView.ScaleType.CENTER_CROP,
                    recommendEntry.getLogo(), R.drawable.img_default, R.drawable.img_load);
            holder.recommendImage.setVisibility(View.VISIBLE);
        } else {
            holder.recommendImage.setVisibility(View.GONE);
        }

        if (entryList.size() == 0) {
            topHolder.newsCenterGap.setVisibility(View.GONE);
            topHolder.newsBottomGap.setVisibility(View.GONE);
            topHolder.newsLayoutCenter.setVisibility(View.GONE);
            topHolder.newsBottom.setVisibility(View.GONE);
        } else if (entryList.size() == 2) {
            topHolder.newsCenterGap.setVisibility(View.VISIBLE);
            topHolder.newsBottomGap.setVisibility(View.GONE);
            topHolder.newsLayoutCenter.setVisibility(View.VISIBLE);
            topHolder.newsBottom.setVisibility(View.GONE);
            GlideImageLoader.loadImage(topHolder.newsLeftImage, ImageView.ScaleType.CENTER_CROP,
                    entryList.get(0).getLogo(), R.drawable.img_default, R.drawable.img_load);
            GlideImageLoader.loadImage(topHolder.newsRightImage, ImageView.ScaleType.CENTER_CROP,
                    entryList.get(1).getLogo(), R.drawable.img_default, R.drawable.img_load);
        } else if (entryList.size() == 3) {
            topHolder.newsCenterGap.setVisibility(View.GONE);
            topHolder.newsBottomGap.setVisibility(View.VISIBLE);
            topHolder.newsLayoutCenter.setVisibility(View.GONE);
            topHolder.newsBottom.setVisibility(View.VISIBLE);

            GlideImageLoader.loadImage(topHolder.newsImage1, ImageView.ScaleType.CENTER_CROP,
                    entryList.get(0).getLogo(), R.drawable.img_default, R.drawable.img_load);
            GlideImageLoader.loadImage(topHolder.newsImage2, ImageView.ScaleType.CENTER_CROP,
                    entryList.get(1).getLogo(), R.drawable.img_default, R.drawable.img_load);
            GlideImageLoader.loadImage(topHolder.newsImage3, ImageView.ScaleType.CENTER_CROP,
                    entryList.get(2).getLogo(), R.drawable.img_default, R.drawable.img_load);
        } else if (entryList.size() == 5) {
            topHolder.newsCenterGap.setVisibility(View.VISIBLE);
            topHolder.newsBottomGap.setVisibility(View.VISIBLE);
            topHolder.newsLayoutCenter.setVisibility(View.VISIBLE);
            topHolder.newsBottom.setVisibility(View.VISIBLE);
            // Loop index i picks the view: 0 left, 1 right, 2 to 4 the three bottom images.
            for (int i = 0; i < entryList.size(); i++) {
                BannerEntity entity = entryList.get(i);
                switch (i) {
                    case 0:
                        GlideImageLoader.loadImage(topHolder.newsLeftImage, ImageView.ScaleType.CENTER_CROP,
                                entity.getLogo(), R.drawable.img_default, R.drawable.img_load);
                        break;
                    case 1:
                        GlideImageLoader.loadImage(topHolder.newsRightImage, ImageView.ScaleType.CENTER_CROP,
                                entity.getLogo(), R.drawable.img_default, R.drawable.img_load);
                        break;
                    case 2:
                        GlideImageLoader.loadImage(topHolder.newsImage1, ImageView.ScaleType.CENTER_CROP,
                                entity.getLogo(), R.drawable.img_default, R.drawable.img_load);
                        break;
                    case 3:
                        GlideImageLoader.loadImage(topHolder.newsImage2, ImageView.ScaleType.CENTER_CROP,
                                entity.getLogo(), R.drawable.img_default, R.drawable.img_load);
                        break;
                    case 4:
                        GlideImageLoader.loadImage(topHolder.newsImage3, ImageView.ScaleType.CENTER_CROP,
                                entity.getLogo(), R.drawable.img_default, R.drawable.img_load);
                        break;
                }
            }
        }

    }

    /**
     * Each entry view is tied to a fixed index 0 to 4, the positions of the five-entry layout.
     * getEntry returns null for an index past the list, and that tap is ignored.
     */
    private void bindTopClicks(TopHolder holder) {
        holder.recommendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpecialListActivity.class);
                context.startActivity(intent);
            }
        });
        holder.newsLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerEntity entry = getEntry(0);
                if (entry == null) {
                    return;
                }
                openEntry(entry);
            }
        });
        holder.newsRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerEntity entry = getEntry(1);
                if (entry == null) {
                    return;
                }
                openEntry(entry);
            }
        });
        holder.newsImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerEntity entry = getEntry(2);
                if (entry == null) {
                    return;
                }
                openEntry(entry);
            }
        });
        holder.newsImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerEntity entry = getEntry(3);
                if (entry == null) {
                    return;
                }
                openEntry(entry);
            }
        });
        holder.newsImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerEntity entry = getEntry(4);
                if (entry == null) {
                    return;
                }
                openEntry(entry);
            }
        });

        holder.newsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newsIndex is one past the shown headline, so newsIndex - 1 is the one on screen.
                // Before the first flip newsIndex is 0 and the tap does nothing; the upper check
                // covers a list shortened by setData.
                if (newsIndex - 1 < 0 || newsIndex - 1 >= newsList.size()) {
                    return;
                }
                NewsBanner news = newsList.get(newsIndex - 1);
                Intent intent = new Intent(context, HtmlActivity.class);
                // The page URL ends with the headline id.
                intent.putExtra("url", "http://www.news.example/home/news/content/id/" + news.getId());
                context.startActivity(intent);
            }
        });
    }

    private BannerEntity getEntry(int idx) {
        // Null for an index at or past the end; callers pass only 0 to 4.
        return (entryList == null || idx >= entryList.size()) ? null : entryList.get(idx);
    }

    /**
     * Types "0", "1" and "2" open goods info, an activity list with title and description, or a
     * goods search, each with getContent as the id. Other types do nothing.
     */
    private void openEntry(final BannerEntity entity) {
        if ("0".equals(entity.getType())) {
            Intent intent = new Intent(context, GoodsInfoActivity.class);
            intent.putExtra("id", entity.getContent());
            context.startActivity(intent);
        } else if ("1".equals(entity.getType())) {
            Intent intent = new Intent(context, ActListActivity.class);
            intent.putExtra("id", entity.getContent());
            intent.putExtra("title", entity.getTitle());
            intent.putExtra("desc", entity.getDesc());
            context.startActivity(intent);
        } else if ("2".equals(entity.getType())) {
            Intent intent = new Intent(context, SearchGoodsListActivity.class);
            intent.putExtra("id", entity.getContent());
            context.startActivity(intent);
        }
    }

    /**
     * No-op until the top row has been bound, and also while there are no banners.
     */
    public void startBanner() {
        if (topHolder != null && bannerList.size() > 0) {
            topHolder.banner.startAutoPlay();
        }
    }

    public void stopBanner() {
        if (topHolder != null) {
            topHolder.banner.stopAutoPlay();
        }
    }

    /**
     * Removing before posting keeps a single pending tick, so repeated calls don't speed up the
     * cycle.
     */
    public void restartNewsTicker() {
        newsIndex = 0;
        stopNewsTicker();
        startNewsTicker();
    }

    /**
     * Posts with no delay, so the first tick starts the out animation at once. Use
     * restartNewsTicker, or call stopNewsTicker first, to avoid two self-reposting chains.
     */
    public void startNewsTicker() {
        handler.post(newsTicker);
    }

    public void stopNewsTicker() {
        // Removes every pending post of newsTicker. An animation already playing still ends, and
        // its listener still updates the text.
        handler.removeCallbacks(newsTicker);
    }

    class GridHolder {
        RecyclerView recyclerView;
        LinearLayout titleLayout;
    }

    /**
     * Views of the top row, found once on inflation and reused through the view tag.
     */
    class TopHolder {
        Banner banner;
        TextView newsTitle; //新闻
        ImageView recommendImage;
        ImageView newsLeftImage; //新闻栏图片
        ImageView newsRightImage;
        LinearLayout newsBottom;
        ImageView newsImage1;
        ImageView newsImage2;

        ImageView newsImage3;
        RelativeLayout recyclerLayout;
        MyRecyclerView recyclerView;
        LinearLayout hotOption;//精选
        LinearLayout newsLayout;
        LinearLayout newsLayoutCenter;
        LinearLayout layoutCenterTitle;
        /**
         * Gap views shown and hidden together with the center and bottom entry strips.
         */
        View newsCenterGap;
        View newsBottomGap;
    }

    class LogoHolder {
        ImageView logoView;
    }

    /**
     * Completes a headline flip: when the out animation ends, it shows the next headline and plays
     * the in animation.
     */
    class NewsFlipListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // setData may have left no headlines while the out animation played.
            if (newsList.size() == 0) {
                return;
            }
            // Wraps to the first headline: with 3 headlines the indexes go 0, 1, 2, and then 3
            // resets to 0. It also handles a list shortened by setData.
            if (newsIndex >= newsList.size()) {
                newsIndex = 0;
            }

            // newsIndex is advanced only after the text is set, so between flips it points one
            // past the headline on screen.
            NewsBanner news = newsList.get(newsIndex);
            topHolder.newsTitle.setText(news.getTitle());
            topHolder.newsTitle.startAnimation(inAnimation);
            newsIndex++;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
