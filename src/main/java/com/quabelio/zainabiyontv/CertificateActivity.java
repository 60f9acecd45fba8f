/*
 * Shows a certificate line filled with the signed-in user's saved name and the points stored under
 * "txt_points" in the "Points" preferences; the toolbar's up arrow goes back.
 */
package com.quabelio.zainabiyontv;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class CertificateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.get_certificate));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no points saved this reads 0; the tests save 500 and expect the text to end
        // "supported us with 500 points".
        int points = getSharedPreferences("Points", Context.MODE_PRIVATE).getInt("txt_points", 0);
        TextView txtCertificate = findViewById(R.id.txt_certificate);
        txtCertificate.setText(getString(R.string.certificate_of, MyApplication.getInstance().getUserName(), points));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Handles the up arrow like Back; returning true marks the event as handled.
        onBackPressed();
        return true;
    }
}
