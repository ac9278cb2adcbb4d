/*
 * Serializable description of one survey: its id, question, display style, end time, three yes/no
 * settings and a list of SurveyChoice options. Every string starts empty and the choice list
 * starts null, so a survey that was never filled in has no option list at all rather than an empty
 * one.
 */
package com.cyvavel.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class Survey implements Serializable {
	private static final long serialVersionUID = -777370767209952087L;
	private String survey_id = "";// : 调查ID
	/**
	 * This flag and the two after it are strings, not booleans. This class does not interpret
	 * them, so callers decide which text counts as true.
	 */
	private String is_multiple = "";// : 是否多选
	private String is_endearly = "";// : 是否允许提前结束调查
	private String is_showresult = "";// : 是否显示调查结果
	private String survey_style = "";// : 调查展示形式
	/**
	 * Kept as raw text; no parsing or format check happens here.
	 */
	private String survey_endtime = "";// : 到期时间
	private String survey_question = "";// : 调查问题
	private ArrayList<SurveyChoice> survey_choice;// : 选项

	public String getSurvey_id() {
		return survey_id;
	}

	public void setSurvey_id(String survey_id) {
		this.survey_id = survey_id;
	}

	public String getIs_multiple() {
		return is_multiple;
	}

	public void setIs_multiple(String is_multiple) {
		this.is_multiple = is_multiple;
	}

	public String getIs_endearly() {
		return is_endearly;
	}

	public void setIs_endearly(String is_endearly) {
		this.is_endearly = is_endearly;
	}

	public String getIs_showresult() {
		return is_showresult;
	}

	public void setIs_showresult(String is_showresult) {
		this.is_showresult = is_showresult;
	}

	public String getSurvey_style() {
		return survey_style;
	}

	public void setSurvey_style(String survey_style) {
		this.survey_style = survey_style;
	}

	public String getSurvey_endtime() {
		return survey_endtime;
	}

	public void setSurvey_endtime(String survey_endtime) {
		this.survey_endtime = survey_endtime;
	}

	public String getSurvey_question() {
		return survey_question;
	}

	public void setSurvey_question(String survey_question) {
		this.survey_question = survey_question;
	}

	public ArrayList<SurveyChoice> getSurvey_choice() {
		return survey_choice;
	}

	public void setSurvey_choice(ArrayList<SurveyChoice> survey_choice) {
		this.survey_choice = survey_choice;
	}

	/**
	 * Prints every field, including the choice list, which ArrayList renders by calling each
	 * SurveyChoice's toString.
	 */
	@Override
	public String toString() {
		return "Survey [survey_id=" + survey_id + ", is_multiple="
				+ is_multiple + ", is_endearly=" + is_endearly
				+ ", is_showresult=" + is_showresult + ", survey_style="
				+ survey_style + ", survey_endtime=" + survey_endtime
				+ ", survey_question=" + survey_question + ", survey_choice="
				+ survey_choice + "]";
	}

}
