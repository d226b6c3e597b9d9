/*
 * Builds the dial pad screen and applies the stored theme: the background photo decoded from
 * Base64, the layout alpha, one tinted key drawable for all twelve keys, and a text colour and
 * font on every key label and the number field. The public static fields are filled in onCreate,
 * so they point at the views of the most recently created instance and are null before the first
 * one.
 */
package com.telvitix.phonedialer.phonedailer.act;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import com.telvitix.phonedialer.R;
import com.telvitix.phonedialer.phonedailer.MyThemeActivity;
import com.telvitix.phonedialer.phonedailer.Util.SharedPrefApi;
import com.telvitix.phonedialer.phonedailer.Util.comman;

import java.io.IOException;

/**
 * The dial pad with the contacts below it. Its views are static so MyThemeActivity can restyle
 * them; on create it puts back the look saved in SharedPrefApi.
 */
public class DialerActivity extends AppCompatActivity {

    public static View one, two, three, four, five, six, seven, eight, nine, star, zero, hash;
    public static TextView txtone, txttwo, txtthree, txtfour, txtfive, txtsix, txtseven, txteight, txtnine,
            txtstar, txtzero, txthash;
    public static EditText editnum;
    public static LinearLayout mainlay;
    public static ImageView mycrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialer);
        // Each array element both assigns a static field and collects the view, so the loops below
        // treat the twelve keys uniformly.
        View[] keys = {one = findViewById(R.id.one), two = findViewById(R.id.two), three = findViewById(R.id.three),
                four = findViewById(R.id.four), five = findViewById(R.id.five), six = findViewById(R.id.six),
                seven = findViewById(R.id.seven), eight = findViewById(R.id.eight), nine = findViewById(R.id.nine),
                star = findViewById(R.id.star), zero = findViewById(R.id.zero), hash = findViewById(R.id.hash)};
        // editnum is listed with the labels so it gets the same colour and font.
        TextView[] texts = {txtone = findViewById(R.id.txtone), txttwo = findViewById(R.id.txttwo),
                txtthree = findViewById(R.id.txtthree), txtfour = findViewById(R.id.txtfour),
                txtfive = findViewById(R.id.txtfive), txtsix = findViewById(R.id.txtsix),
                txtseven = findViewById(R.id.txtseven), txteight = findViewById(R.id.txteight),
                txtnine = findViewById(R.id.txtnine), txtstar = findViewById(R.id.txtstar),
                txtzero = findViewById(R.id.txtzero), txthash = findViewById(R.id.txthash),
                editnum = findViewById(R.id.editnum)};
        mainlay = findViewById(R.id.mainlay);
        mycrop = findViewById(R.id.mycrop);
        findViewById(R.id.theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DialerActivity.this, MyThemeActivity.class));
            }
        });

        String photo = SharedPrefApi.getDialpadPhoto();
        if (photo != null) {
            mainlay.setBackground(new BitmapDrawable(getResources(), comman.decodeBase64(photo)));
        }
        mainlay.setAlpha(SharedPrefApi.getseekbar());
        // One drawable instance is wrapped and given to every key, so the tint set once shows on
        // all of them.
        Drawable key = DrawableCompat.wrap(getResources().getDrawable(
                SharedPrefApi.getfillbutton() ? R.drawable.ic_roundfill : R.drawable.ic_round));
        DrawableCompat.setTint(key, SharedPrefApi.getButtoncolor());
        for (View v : keys) {
            v.setBackground(key);
        }
        // A null typeface makes setTypeface fall back to the default font.
        Typeface font = null;
        try {
            if (SharedPrefApi.gettextposition() >= 0) {
                // The saved index is looked up in the current listing of assets/fonts, so it names
                // the same font only if that listing has the same order as when the index was
                // saved; for example, with the listing [a.ttf, b.ttf] index 1 loads fonts/b.ttf.
                font = Typeface.createFromAsset(getAssets(), "fonts/" + getAssets().list("fonts")[SharedPrefApi.gettextposition()]);
            }
        } catch (IOException e) {
            // On an IO failure the font stays null and the labels keep the default font.
            e.printStackTrace();
        }
        for (TextView t : texts) {
            t.setTextColor(SharedPrefApi.gettextcolor());
            t.setTypeface(font);
        }
    }
}
