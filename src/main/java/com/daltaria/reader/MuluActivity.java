/*
 * Shows the contents list stored by AsyncTextLoadTask and opens ReadingBook at the chosen entry.
 * Titles and per-entry paragraph counts come from the "reader" preferences. A tap turns the
 * paragraphs before that entry into a fraction of all paragraphs and scales the caller's text
 * length BufLen by it to get a start position. Path, text size and colour flag arrive through the
 * intent and are handed back unchanged.
 */
package com.daltaria.reader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.daltaria.App;
import com.daltaria.R;

import java.util.ArrayList;

public class MuluActivity extends Activity {
    ImageView back;
    ListView mulu_item;
    MuluListAdapter mAdapter;
    String path;
    int textsize = 35;
    boolean iscolor = false;
    /**
     * Sum of all paragraph counts; the denominator when mapping an entry to a position.
     */
    double tallline = 0;
    int pos = 0;
    int BufLen = 0;
    ArrayList<String> mItems = new ArrayList<String>();
    ArrayList<Integer> linenum = new ArrayList<Integer>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.mulu);
	App.getInstance().addActi(this); 
	Bundle bundle = this.getIntent().getExtras();
	if(bundle.getString("bookpath")!=null){
	    path = bundle.getString("bookpath");
	    BufLen = bundle.getInt("BufLen", 0);;
	    textsize = bundle.getInt("textsize");
		iscolor = bundle.getBoolean("iscolor");
	}
	back = (ImageView)findViewById(R.id.back);
	mulu_item = (ListView)findViewById(R.id.mulu_item);
	SharedPreferences mySharedPreferences= getSharedPreferences("reader",Activity.MODE_PRIVATE);
	String result = mySharedPreferences.getString("mululist", "");
	String resultint = mySharedPreferences.getString("linenum", "");
	// A missing key yields an empty string; the null checks below turn a parse that yields nothing
	// into empty lists.
	linenum = (ArrayList<Integer>) JSON.parseArray(resultint, Integer.class);
	mItems = (ArrayList<String>) JSON.parseArray(result, String.class);
	if (linenum == null) linenum = new ArrayList<Integer>();
	if (mItems == null) mItems = new ArrayList<String>();
	// The adapter is attached only when there is at least one title, so an empty result leaves the
	// list blank.
	if(mItems.size() > 0 && result != null){   
	    mAdapter = new MuluListAdapter(this, mItems);   
	    mulu_item.setAdapter(mAdapter);
	}
	for (int i = 0; i < linenum.size(); i++) {
	    tallline += linenum.get(i);
	}
	mulu_item.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 Intent intent = new Intent(MuluActivity.this, ReadingBook.class);
		 double line = 0;
		 if(position != 0){
		     for (int i = 0; i < position; i++) {
			 line += linenum.get(i); 
			 System.out.println("line="+line);
		    }
		    double num = line/tallline;
		    pos = (int)Math.floor(BufLen * num);
		 }
		 intent.putExtra("bookpath", path);
		 intent.putExtra("pos", pos);
		 intent.putExtra("isface", false);
		 // isfist set to true makes ReadingBook take position, size and colour from these extras
		 // instead of its per-book preferences.
		 intent.putExtra("isfist", true);
		 intent.putExtra("textsize", textsize);
		 intent.putExtra("iscolor", iscolor);
		 startActivity(intent);
		 App.getInstance().removeActi();
		 System.gc();
		 }
	});
	back.setOnClickListener(new View.OnClickListener(){
	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
    }
}
