package com.melremex.yanchengweather;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every activity of the app.
 */
public class UI extends AppCompatActivity {

    /**
     * The activity itself, usable both as a Context and as an Activity (getContext().finish()).
     */
    public UI getContext() {
        // Returns this, so anonymous listeners can reach the activity without writing UI.this.
        return this;
    }
}
