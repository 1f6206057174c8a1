package com.dravilia.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's activities; the toolbar of the layout becomes the action bar, so the options
 * menu shows in it, while the layout's own title and subTitle views carry the text.
 */
public class BaseActivity extends AppCompatActivity {

    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) { getSupportActionBar().setDisplayShowTitleEnabled(false); }
    }
}
