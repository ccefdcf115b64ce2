/*
 * Full-screen image viewer. The launcher starts it only with a non-empty url, passed as the "url"
 * extra, and onCreate loads that url with Glide into a PhotoView.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.symenex.printer.R;

public final class PhotoViewActivity extends AppCompatActivity {

    public static final Launcher launcher=new Launcher();

    public static final class Launcher {
        private Launcher() {}

        public void start(Context context,String url) {
            // A null or empty url starts nothing, so the activity always gets a url when launched
            // this way.
            if (url!=null&&url.length()>0) {
                Intent intent=new Intent(context,PhotoViewActivity.class);
                intent.putExtra("url",url);
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        PhotoView photoView=findViewById(R.id.photo_view);
        String url=getIntent().getStringExtra("url");
        Glide.with(this).load(url).into(photoView);
    }
}
