/*
 * Shows a bottom-sheet dialog offering camera, album or cancel. Each choice is reported to one
 * OnPhotoSelectedListener with a selected flag, a TYPE constant and this dialog. Only cancel
 * dismisses by itself. Camera and album leave the dialog open, and the callback passes the dialog
 * so the listener can close it.
 */
package com.android.chongyunbao.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.chongyunbao.R;

public class PhotoDialog extends Dialog {
    
    private Window window;
    private TextView takePhotoView, albumView, cancelView;
    private OnPhotoSelectedListener listener;
    
    /**
     * selected is true for camera and album and false for cancel. type is one of the TYPE
     * constants below.
     */
    public static interface OnPhotoSelectedListener {
        public void onSelected(boolean selected, int type, Dialog dialog);
    }
    
    /**
     * The type values: camera 0, album 1, cancel -1.
     */
    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_CANCEL = -1;
    
    public PhotoDialog(Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_selected_photo);
        takePhotoView = findViewById(R.id.tv_pz);
        albumView = findViewById(R.id.tv_location);
        cancelView = findViewById(R.id.tv_cancel);
        
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; cancel dismisses either way.
                if (listener != null) {
                    listener.onSelected(false, TYPE_CANCEL, PhotoDialog.this);
                }
                dismiss();
            }
        });
        
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no dismiss here; the listener closes the dialog through the Dialog
                // argument.
                if (listener != null) {
                    listener.onSelected(true, TYPE_CAMERA, PhotoDialog.this);
                }
            }
        });
        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(true, TYPE_ALBUM, PhotoDialog.this);
                }
            }
        });
        // Touching outside dismisses without any callback, unlike the cancel button.
        setCanceledOnTouchOutside(true);
    }
    
    /**
     * Replaces any earlier listener and takes effect for the next click.
     */
    public void setOnSelectedListener(OnPhotoSelectedListener listener) {
        this.listener = listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }
}
