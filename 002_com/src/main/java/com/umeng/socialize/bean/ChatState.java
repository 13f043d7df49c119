/*
 * Holds one state entry with a code, value, timestamp and enabled flag, plus an optional label
 * whose key supplies a one-character initial. differsFrom decides whether another entry differs
 * from this one, and getSymbol maps the initial to a letter or a fallback grouping character.
 */
package com.umeng.socialize.bean;

public class ChatState {

	private String code;
	private String title;
	private String value;
	private String source;
	private String tag;

	private long timestamp;
	private boolean enabled = true;

	/**
	 * 标签分类
	 * **/
	private Label label;

	/**
	 * 首字母
	 */
	public char initial;
	private int level;


	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getTitle() {
		return title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	public Label getLabel() {
		return label;
	}

	public void setLabel(Label label) {
		this.label = label;
		// A null label leaves the previous initial in place.
		if(label != null){
			initial = label.key.charAt(0);;
		}
	}

	/**
	 * Returns true when the other state is newer, or has a different enabled flag, code or
	 * non-null value; a null argument counts as no difference. The other state's code must not be
	 * null.
	 */
	public final boolean differsFrom(ChatState state) {
		if(state != null) {
			if(state.getTimestamp() > timestamp) {
				return true;
			} else if(state.isEnabled() != isEnabled()) {
				return true;
			} else if(!state.getCode().equals(code)) {
				return true;
			} else if(state.getValue() != null && !state.getValue().equals(value)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取首字母：未设置时取标签key的首字符；字母或“常”原样返回，否则返回“符”
     * @return 返回首字母
     */
	public char getSymbol() {
		if(initial == 0 && label != null){
			initial = label.key.charAt(0);
		}

		char key = 0;

		if(initial != 0){
			key = initial;
			// Keeps A–Z (between '@' and '[') and a–z (between '`' and '{'); e.g. a label key
			// "abc" gives 'a', while "1x" falls through to the fallback.
			if(('@'<key && key<'[')
					||('`'<key && key<'{')
					||(key == "常".charAt(0))
					){
				// 字母或“常”保持不变
			}else{
				key = "符".charAt(0);
			}
		}else{
			key = "符".charAt(0);
		}

		return key;
	}

	public boolean matchesInitial(String letter){
		return letter!=null && letter.equals(String.valueOf(initial));
	}

	public static class Label{
		public String key;
		public String name;
	}
}
