/*
 * Serializable record of one live-session speech and its follow-up replies. setLivespeak both
 * stores the text and splits out its media. Images are captured from the raw input, then bracketed
 * audio and video markers are rewritten into tag form and captured. Finally the text is stripped
 * to plain words. The nested reply type repeats this processing on its own fields.
 */
package com.daltaria.responbean;

import com.daltaria.tools.CaptureUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetLiveSpeakRsp implements Serializable {

	public String audio;
	public String audiolength;
	/** 发言*/
	public String livespeak;
	/**
	 * These capture results are private, and in this class only setLivespeak assigns them; the
	 * getters below hand out these same list objects.
	 */
	private List<String[]> voice;
	private List<String[]> image;
	private List<String[]> video;
	/** 跟帖*/
	public ArrayList<nextreply> nextreply;
	public String portrait;
	public int speakid;
	public String speaktime;
	/**发言人名称*/
	public String username;
	public String speakimage;
	public String speakvideoimg;
	public String speakvideo;
	public int userid;
	/**用户类型: 1 主持人  2 嘉宾  3 助手*/
	public String usertype;

	public List<String[]> getImage() {
		return image;
	}

	public List<String[]> getVoice() {
		return voice;
	}

	public List<String[]> getVideo() {
		return video;
	}

	/**
	 * The three helpers differ only in the template string each one passes to a new CaptureUtil's
	 * sourceToList, one template per media kind.
	 */
	private List<String[]> getImageList(String content) {
		CaptureUtil captureUtil = new CaptureUtil();
		return captureUtil.sourceToList(content,
				"<img.*?src=\"&need;\".*?>");
	}

	private List<String[]> getVoiceList(String content) {
		CaptureUtil captureUtil = new CaptureUtil();
		return captureUtil.sourceToList(content, "<audio>&need;<audio>");
	}

	private List<String[]> getVideoList(String content) {
		CaptureUtil captureUtil = new CaptureUtil();
		return captureUtil.sourceToList(content, "<video>&need;<video>");
	}

	public String getLivespeak() {
		return livespeak;
	}

	/**
	 * livespeak must not be null, because it is used with replaceAll. Example:
	 * "Hi[audio]a.mp3[audio]\n" becomes "Hi<audio>a.mp3<audio>\n". The voice list is captured from
	 * that, the audio block is deleted, and then leftover tags and the newline are removed,
	 * leaving "Hi".
	 */
	public void setLivespeak(String livespeak) {
		image = getImageList(livespeak);
		// [audio]/[video] 标记转为尖括号形式
		livespeak = livespeak.replaceAll("([\\[])a", "<a")
				.replaceAll("o([\\]])", "o>");
		livespeak = livespeak.replaceAll("([\\[])v", "<v")
				.replaceAll("o([\\]])", "o>");
		// Voice and video capture must come after the bracket rewrite, because the templates use
		// angle-bracket tags. It must also come before the removals below, which delete those same
		// blocks.
		voice = getVoiceList(livespeak);
		video = getVideoList(livespeak);
		
		livespeak = livespeak.replaceAll("<audio>.*?<audio>", "");
		livespeak = livespeak.replaceAll("<video>.*?<video>", "");
		livespeak = livespeak.replaceAll("<.*?>", "");
		livespeak = livespeak.replaceAll("\\n", "");
		this.livespeak = livespeak;
	}

	/**
	 * Non-static inner class, so each reply instance is tied to an enclosing GetLiveSpeakRsp and
	 * keeps its own copies of the capture helpers.
	 */
	public class nextreply implements Serializable {
		public String audio ;
		public String audiolength ;
		public String livespeak ;
		private List<String[]> voice;
		private List<String[]> image;
		private List<String[]> video;
		public String portait;
		public int speakid ;
		public String speakimage ;
		public String speakvideo;
		public String  speakvideoimg;
		
		public int userid ;
		public String username ;
		public String usertype ;

		public String getLivespeak() {
			return livespeak;
		}

		/**
		 * Same steps as the outer setLivespeak, except that newlines are kept in the stored text.
		 */
		public void setLivespeak(String livespeak) {
			image = getImageList(livespeak);
			livespeak = livespeak
					.replaceAll("([\\[])a", "<a")
					.replaceAll("o([\\]])", "o>");
			livespeak = livespeak.replaceAll("([\\[])v", "<v")
					.replaceAll("o([\\]])", "o>");
			voice = getVoiceList(livespeak);
			video = getVideoList(livespeak);
			livespeak = livespeak.replaceAll("<audio>.*?<audio>", "");
			livespeak = livespeak.replaceAll("<video>.*?<video>", "");
			livespeak = livespeak.replaceAll("<.*?>", "");
			this.livespeak = livespeak;
		}

		public List<String[]> getImage() {
			return image;
		}

		public List<String[]> getVoice() {
			return voice;
		}

		public List<String[]> getVideo() {
			return video;
		}

		private List<String[]> getImageList(String content) {
			CaptureUtil captureUtil = new CaptureUtil();
			return captureUtil.sourceToList(content,
					"<img.*?src=\"&need;\".*?>");
		}

		private List<String[]> getVoiceList(String content) {
			CaptureUtil captureUtil = new CaptureUtil();
			return captureUtil.sourceToList(content, "<audio>&need;<audio>");
		}

		private List<String[]> getVideoList(String content) {
			CaptureUtil captureUtil = new CaptureUtil();
			return captureUtil.sourceToList(content, "<video>&need;<video>");
		}

	}
}
