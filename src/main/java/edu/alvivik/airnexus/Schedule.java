/*
 * Displays a PDF from the app's assets, picking the file from the "BookName" intent extra with
 * ".pdf" appended, so "schedule" loads schedule.pdf. For that name the page also gets a white
 * background and the heading reads Schedule.
 */
package edu.alvivik.airnexus;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

public class Schedule extends AppCompatActivity {
    PDFView pdfView;
    RelativeLayout rlMain;
    TextView tvRule;
    View view;

    String book="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        rlMain = findViewById(R.id.rl_main_of_pdf);
        pdfView = findViewById(R.id.pdfView);
        view = findViewById(R.id.v_line_schedule);
        tvRule = findViewById(R.id.tv_heading_standing_schedule);

        try{
            book=getIntent().getExtras().getString("BookName");
        }catch (Exception e){
            // With no extras the catch sets "none", so the viewer is asked for none.pdf.
            book="none";
        }
        if(book.equals("schedule")){
            rlMain.setBackgroundColor(Color.WHITE);
            pdfView.setBackgroundColor(Color.WHITE);
            view.setVisibility(View.VISIBLE);
            tvRule.setVisibility(View.VISIBLE);
            tvRule.setText("Schedule");
        }
        else {
            // Other names keep the layout's own colours and heading text; only the line and
            // heading are made visible.
            view.setVisibility(View.VISIBLE);
            tvRule.setVisibility(View.VISIBLE);
        }
        pdfView.fromAsset(book+".pdf").load();
    }
}
