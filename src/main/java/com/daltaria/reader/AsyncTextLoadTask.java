/*
 * Reads the EPUB at path on a background thread and collects, for each table-of-contents entry,
 * its title and its paragraph count. doInBackground fills liststr and linenum together, so both
 * lists stay index-aligned, and returns the titles as JSON. onPostExecute then wipes the given
 * preferences and stores both lists under "mululist" and "linenum", where MuluActivity reads them.
 */
package com.daltaria.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.epub.EpubReader;

public class AsyncTextLoadTask extends AsyncTask<Object, String, String> {
    ArrayList<String> liststr = new ArrayList<String>();
    int num = 0;
    ArrayList<Integer> linenum = new ArrayList<Integer>();
    private Context context;
    String path;
    SharedPreferences mySharedPreferences;

    public AsyncTextLoadTask(SharedPreferences mySharedPreferences, Context context, String path){
	this.context = context;
	this.path = path;
	this.mySharedPreferences = mySharedPreferences;
    }

    @Override
    protected String doInBackground(Object... params) {
	try {
	    EpubReader epubReader = new EpubReader();
	    Book book = epubReader.readEpub(new FileInputStream(path));
	    List<TOCReference> htmllist = book.getTableOfContents().getTocReferences();
	    String html = "";
	    for (TOCReference tocreference : htmllist) {
		if(tocreference.getResource() != null){
		    html = new String(tocreference.getResource().getData());
		    liststr.add(suffix(html));
		    // A resource-less entry still adds one item to each list, an empty title and a count
		    // of 1, so indexes keep matching the table of contents.
		    linenum.add(suffixint(html));
		}else{
		    liststr.add("");
		    linenum.add(1);
		}
	    }
	} catch (IOException e) {
	    // On a read failure the entries gathered so far are still returned, possibly as an empty
	    // JSON array.
	    e.printStackTrace();
	}
	return JSON.toJSONString(liststr);
    }

    @Override
    protected void onPreExecute() {
	super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
	super.onPostExecute(result);
	SharedPreferences.Editor editor = mySharedPreferences
		.edit();// 获取编辑器
	// clear removes every key in these preferences before the two lists are written, so nothing
	// else can be kept in this file.
	editor.clear();
	editor.commit();
	editor.putString("mululist", result);
	editor.putString("linenum", JSON.toJSONString(linenum));
	editor.commit();
	System.out.println("mItems2="+JSON.toJSONString(result));
    }

    public String suffix(String html){
	String resoult = "";
	String regex1 = "<title.*?>(.*?)</title>";
	Pattern pat1 = Pattern.compile(regex1);
	Matcher mc1 = pat1.matcher(html);
	// Only the last title match is kept; with no title tag the result is the empty string.
	while (mc1.find()) {
	    resoult = mc1.group(1);
	}
	return  resoult;
    }

    public Integer suffixint(String html){
	String regex= "<p.*?>(.*?)</p>"; 
	Pattern pat = Pattern.compile(regex); 
	Matcher mc = pat.matcher(html); 
	// num is a field, so it must be reset on each call or counts would add up across entries; for
	// example, three <p> elements give 3. Because "." skips line breaks, a paragraph whose text
	// spans lines is not counted.
	num=0;
	while (mc.find()) { 		
	    num ++;
	} 
	return num;
    }
}
