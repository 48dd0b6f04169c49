/*
 * Builds a screen from two extras, a result text and screenshot bytes, and tweets them when the
 * button is tapped. tweet() saves the screenshot to the media store and sends it with the text to
 * a Twitter app if one answers ACTION_SEND; otherwise it opens the web tweet page with the text
 * only.
 */
package com.melsaria;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a result text ("score") and its screenshot ("image", PNG bytes), and tweets them: through
 * the Twitter app when one answers the share intent, else on the web page.
 */
public class TwitterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String score = getIntent().getStringExtra("score");
        byte[] png = getIntent().getByteArrayExtra("image");
        // The image extra is required, since its length is read with no null check.
        final Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView scoreText = new TextView(this);
        scoreText.setText(score);
        layout.addView(scoreText);
        ImageView screenshot = new ImageView(this);
        screenshot.setImageBitmap(image);
        // Height 0 with weight 1 gives the screenshot all the height that the text and the button
        // leave.
        layout.addView(screenshot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button tweet = new Button(this);
        tweet.setText("Tweet");
        tweet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tweet(score, image);
            }
        });
        layout.addView(tweet);
        setContentView(layout);
    }

    private void tweet(String score, Bitmap image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // insertImage saves the bitmap and returns its content URI as a string, which becomes the
        // shared stream.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), image, "", null);
        intent.putExtra(Intent.EXTRA_TEXT, score);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        intent.setType("image/*");
        boolean twitterAppFound = false;
        for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, 0)) {
            // The first handler whose lowercased package name starts with com.twitter.android is
            // pinned with setPackage, so no chooser is shown.
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter.android")) {
                intent.setPackage(info.activityInfo.packageName);
                twitterAppFound = true;
                break;
            }
        }
        if (!twitterAppFound) {
            // The fallback drops the image: only the score goes into the link, percent-encoded, so
            // "YOU LOSE!" becomes text=YOU%20LOSE!.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(score)));
        }
        startActivity(intent);
    }
}
