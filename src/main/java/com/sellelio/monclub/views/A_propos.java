package com.sellelio.monclub.views;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sellelio.monclub.R;

/**
 * Ecran A propos : le nom de l'application et une ligne de présentation.
 */
public class A_propos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apropos);
        // Locked to portrait, like the other screens, so rotating the device does not recreate it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
