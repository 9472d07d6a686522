/*
 * Shows the activity_sender_complete_job layout and does nothing else: it has no fields, bindings
 * or server calls.
 */
package com.syroren.myboxman.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.myboxman.app.R;

public class SenderCompleteJobActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sender_complete_job);
    }
}
