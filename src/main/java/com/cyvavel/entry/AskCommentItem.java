/*
 * Adds no fields or behaviour, so question comments get their own type while reusing every
 * NewsComment getter.
 */
package com.cyvavel.entry;

/**
 * One comment/feedback on a question (element of AskComment.comments_items), same shape as NewsComment:
 * {@code {"id","name":"<user name>","time":"yyyy-MM-dd HH:mm","content"}}.
 */
public class AskCommentItem extends NewsComment {
	private static final long serialVersionUID = -2930448345538872712L;
}
