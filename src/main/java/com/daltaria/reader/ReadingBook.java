/*
 * Opens an EPUB, converts it once into a GBK-encoded text file on /sdcard named after the book,
 * and shows that file in a BookLayout with a toggled menu for font size, background colour and the
 * contents screen. Position, font size and colour come from the intent when "isfist" is set, and
 * otherwise from preferences named after the file; onDestroy writes them back there. Each onCreate
 * also starts AsyncTextLoadTask to refresh the contents data MuluActivity reads.
 */
package com.daltaria.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.App;
import com.daltaria.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Metadata;
import nl.siegmann.epublib.domain.SpineReference;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.epub.EpubReader;

public class ReadingBook extends Activity implements View.OnClickListener {
    LinearLayout llbk;
    BookLayout bk;
    ImageView back;
    LinearLayout MenuLL;
    FrameLayout MenuLLtop;
    ImageView faceImage;
    View show_menu;
    public TextView bookInfoText;
    public TextView zixu,jidu;
    public TextView start ,bgcolour;
    public TextView big,smell,mulu;
    LinearLayout face,bili;
    boolean isface = true;
    boolean isshow = false;
    //title标题，creator作者，date出版日期，coverImage封面，spineReferences书脊，tocReferences目录，contents所有
    Book book;
    Metadata metadata;
    String path;
    String jump;
    String name;
    Bitmap coverImage;
    EpubReader epubReader;
    List<SpineReference> spineReferences;
    List<TOCReference> htmllist;
    boolean iscolor = false;
    int textsize = 50;
    /**
     * "#FFFFFF" is used when iscolor is true, this value when it is false.
     */
    String bgcolor = "#C7EDCC";
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState); 
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.readingbook_activity);
	App.getInstance().addActi(this); 

	Display display = getWindowManager().getDefaultDisplay();
	int w = display.getWidth();
	int h = display.getHeight();

	MenuLLtop = (FrameLayout) findViewById(R.id.MenuLLtop);
	MenuLL = (LinearLayout) findViewById(R.id.MenuLL);
	bili = (LinearLayout)findViewById(R.id.bili);
	show_menu = findViewById(R.id.show_menu);
	back = (ImageView)findViewById(R.id.back);
	zixu = (TextView)findViewById(R.id.zixu);
	jidu = (TextView)findViewById(R.id.jidu);
	big = (TextView)findViewById(R.id.big);
	smell = (TextView)findViewById(R.id.smell);
	mulu = (TextView)findViewById(R.id.mulu);
	bgcolour = (TextView)findViewById(R.id.bgcolour);
	big.setOnClickListener(this);
	smell.setOnClickListener(this);
	mulu.setOnClickListener(this);
	back.setOnClickListener(this);
	bgcolour.setOnClickListener(this);
	show_menu.setOnClickListener(this);

	//初始化
	MenuLLtop.setVisibility(View.GONE);
	MenuLL.setVisibility(View.GONE);
	bili.setVisibility(View.GONE);
	//提取出书的路径
	Bundle bundle = this.getIntent().getExtras();
	path = bundle.getString("bookpath");
	// For "/sdcard/books/a.epub" jump is "a.epub" and name is "a"; the file name must contain a
	// dot for the next substring.
	jump = path.substring(path.lastIndexOf("/")+1,path.length());
	name = jump.substring(0,jump.lastIndexOf("."));
	System.out.println("jump=" + jump+"="+name);
	// Settings are keyed by file name alone, so same-named books in different folders share them.
	SharedPreferences jpSharedPreferences = getSharedPreferences(jump,
		Activity.MODE_PRIVATE);
	int bkpos = 0;
	if(bundle.getBoolean("isfist")){
	    isface = bundle.getBoolean("isface", true);
	    bkpos = bundle.getInt("pos", 0);
	    textsize = bundle.getInt("textsize", 50);
	    iscolor = bundle.getBoolean("iscolor");
	    if(iscolor){
		bgcolor = "#FFFFFF";
	    }else{
		bgcolor = "#C7EDCC";
	    }
	}else{
	    isface = jpSharedPreferences.getBoolean("isface", true);
	    bkpos = jpSharedPreferences.getInt("ispositon", 0);
	    textsize = jpSharedPreferences.getInt("textsize", 50);
	    iscolor = jpSharedPreferences.getBoolean("iscolor", false);
	    if(iscolor){
		bgcolor = "#FFFFFF";
	    }else{
		bgcolor = "#C7EDCC";
	    }
	}
	if(iscolor){
	    bgcolour.setText("正常");
	}else{
	    bgcolour.setText("护眼");
	}

	//读取小说为txt文件
	try {
	    // The text file is keyed only by name, so an existing file is reused and the EPUB is
	    // converted only on first open.
	    if(fileIsExists("/sdcard/"+name+".txt")){
		System.out.println("已有txt");
	    }else{
		epubReader = new EpubReader();
		book = epubReader.readEpub(new FileInputStream(path));
		htmllist = book.getTableOfContents().getTocReferences();
		String html = "";
		for (int i=0;i<htmllist.size();i++) {
		    if(htmllist.get(i).getResource() == null){
			html = html + "\n";
		    }else{
			String line = new String(htmllist.get(i).getResource().getData());
			html = html+suffix(line)+"\r\n";
		    }
		}
		// StringFilter strips & # < >, so "&nbsp;" becomes "nbsp;" and "&#160;" becomes "160;",
		// which the replacements below turn into line breaks.
		html=StringFilter(html);
		if(html.contains("160;") == true){
		    html=html.replaceAll("160;", "\n");
		}
		if(html.contains("nbsp;") == true ){
		    html=html.replaceAll("nbsp;", "\n");
		}
		// With the angle brackets gone, span tags remain as bare words; "span" is replaced first,
		// then the leftover class attribute.
		if(html.contains("span") == true){
		    html=html.replaceAll("span", "\n");
		    html=html.replaceAll("class=\"char-style-override-1\"", " ");
		}
		System.out.println("dddd="+html);
		// The write result is ignored; BookLayout is given the same path whether or not writing
		// succeeded.
		writeToTxt(this,"/sdcard/"+name+".txt", html);
	    }	
	} catch (IOException e) {
	    e.printStackTrace();
	}
	bk = new BookLayout(this, w, h, "/sdcard/"+name+".txt",bkpos, textsize,bgcolor);
	llbk = (LinearLayout) findViewById(R.id.llbk);
	bk.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
		ViewGroup.LayoutParams.FILL_PARENT));
	llbk.addView(bk);
	//点击显示菜单
	show_menu.setOnClickListener(new View.OnClickListener(){
	    @Override
	    public void onClick(View v) {
		// Showing reveals only the two menu bars; hiding also hides bili.
		isshow = !isshow;
		if(isshow){
		    MenuLLtop.setVisibility(View.VISIBLE);
		    MenuLL.setVisibility(View.VISIBLE);
		}else{
		    MenuLLtop.setVisibility(View.GONE);
		    MenuLL.setVisibility(View.GONE);
		    bili.setVisibility(View.GONE);
		}
	    }
	});
	//点击书籍隐藏菜单
	bk.setOnClickListener(new View.OnClickListener(){
	    @Override
	    public void onClick(View v) {
		    MenuLLtop.setVisibility(View.GONE);
		    MenuLL.setVisibility(View.GONE);
		    bili.setVisibility(View.GONE);
	    }
	});
	//利用线程获取目录
	SharedPreferences mySharedPreferences= getSharedPreferences("reader",Activity.MODE_PRIVATE);
	// Runs on every open, parsing the EPUB again off the UI thread and then replacing the stored
	// contents data.
	new AsyncTextLoadTask( mySharedPreferences,this, path).execute();
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.back:
	    finish();
	    break;
	case R.id.big:
	    // Size moves in steps of 5 within 30 to 60; from the default 50, two taps reach 60 and
	    // further taps do nothing.
	    if (textsize < 60){
		textsize += 5;
		bk.setFontSize(textsize);
	    }
	    break;
	case R.id.smell:    		
	    if (textsize > 30){
		textsize -= 5;
		bk.setFontSize(textsize);
	    }
	    break;
	case R.id.mulu:
	    Intent intent = new Intent(ReadingBook.this, MuluActivity.class);
	    intent.putExtra("bookpath", path);
	    // The current text length lets MuluActivity turn a chapter choice into a character
	    // position.
	    intent.putExtra("BufLen", bk.getbkBufLen());
	    intent.putExtra("textsize", textsize);
	    intent.putExtra("iscolor", iscolor);
	    startActivity(intent);
	    break;
	case R.id.bgcolour:
	    iscolor = !iscolor;
	    if(iscolor){
		bgcolour.setText("正常");
	    }else{
		bgcolour.setText("护眼");
	    }
	    // The label shows the mode a further tap would switch to.
	    bk.setcolor(iscolor);
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onResume(){
	super.onResume();
	// Returning to the screen, including from the contents screen, always starts with the menu
	// hidden.
	MenuLLtop.setVisibility(View.GONE);
	MenuLL.setVisibility(View.GONE);
	bili.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	SharedPreferences jpSharedPreferences = getSharedPreferences(jump,
		Activity.MODE_PRIVATE);
	SharedPreferences.Editor editor = jpSharedPreferences.edit();// 获取编辑器
	// The clear is committed before the new values are written, so only these four keys remain;
	// isface is always saved as false.
	editor.clear();
	editor.commit();
	editor.putInt("ispositon", bk.getbkCurPostion());
	editor.putBoolean("isface", false);
	editor.putInt("textsize", textsize);
	editor.putBoolean("iscolor", iscolor);
	editor.commit();
    }

    /**
     * Builds plain text from one HTML resource: every title followed by a line break, then every
     * paragraph, with image paragraphs reduced to their src part.
     */
    private String suffix(String html){
	StringBuilder paragraph = new StringBuilder();
	String regex1 = "<title.*?>(.*?)</title>";
	Pattern pat1 = Pattern.compile(regex1);
	Matcher mc1 = pat1.matcher(html);
	while (mc1.find()) { 

	    paragraph.append(mc1.group(1)+"\n");

	}
	String regex= "<p.*?>(.*?)</p>"; 
	Pattern pat = Pattern.compile(regex); 
	Matcher mc = pat.matcher(html); 
	while (mc.find()) { 
	    if(mc.group(1).contains("src=")){
		// The slice ends two characters before the first "alt=" after "src=", or at the end of the
		// paragraph when there is none.
		int picStart = mc.group(1).indexOf("src=");
		int picEnd = mc.group(1).indexOf("alt=", picStart)-2;
		if(picEnd < picStart){
		    picEnd = mc.group(1).length();
		}
		// For <img src="a.jpg" alt="x"/> picStart is 5 and alt= is at 17, so picEnd is 15 and the
		// slice is src="a.jpg without its closing quote.
		String pic = mc.group(1).substring(picStart,picEnd);
		System.out.println("pic="+pic);
		// An image reference is followed by ten line breaks, ordinary paragraphs by one.
		paragraph.append(pic+"\n\n\n\n\n\n\n\n\n\n");
	    }else{
		paragraph.append(mc.group(1)+"\n");
	    }
	} 
	return paragraph.toString();
    }

    /**
     * Returns true only when the whole text was written. Characters GBK cannot encode are
     * replaced. Empty content makes the zero-sized buffer throw and a null fileName makes
     * out.write throw; both are caught and give false.
     */
    public static boolean writeToTxt(Context ctx, String fileName,String content){   
	BufferedWriter out = null;   
	boolean bRet = false;     
	try {     
	    if(fileName!=null) {     
		OutputStreamWriter write = new OutputStreamWriter(
			new FileOutputStream(fileName), Charset.forName("gbk"));   
		out = new BufferedWriter(write, content.length());        
	    } else {   
		bRet = false;     
	    }
	    out.write(content);
	    out.flush();
	    out.close();
	    bRet = true;     
	} catch(Exception e) {     
	    bRet = false;     
	}
	return bRet;     
    }

    /**
     * Also true for a directory of that name; any exception counts as not existing.
     */
    public boolean fileIsExists(String txt){
	try{
	    File f=new File(txt);
	    if(!f.exists()){
		return false;
	    }

	}catch (Exception e) {
	    return false;
	}
	return true;
    }

    @Override
    public void finish() {
	// bk is only set in onCreate, so it must exist before finish runs.
	bk.recyclallbitmp();
	super.finish();
    }
    
    /**
     * Removes every &, #, < and > and trims the ends; "&lt;b&gt;" becomes "lt;bgt;".
     */
    public static String StringFilter(String str)   throws PatternSyntaxException {     
      // 清除掉所有特殊字符
   String regEx="[&#<><>&]";   
   Pattern p = Pattern.compile(regEx);     
   Matcher m = p.matcher(str);     
   return m.replaceAll("").trim();     
 }

}
