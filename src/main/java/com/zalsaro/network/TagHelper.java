/*
 * Turns the custom pic, vid and code tags that Html.fromHtml meets into spans. An opening tag
 * drops a zero-length marker span of the matching type at the end of the text built so far. The
 * closing tag finds the last such span and copies the text between its start and the end into a
 * field of that span. It then replaces that text with one U+FFFC object character.
 */
package com.zalsaro.network;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.yolanda.nohttp.Const;
import com.zalsaro.R;
import com.zalsaro.ui.fragment.QuestionComplexFragment;
import com.zalsaro.util.Utils;

import org.xml.sax.XMLReader;

public class TagHelper {
	public static class LatexSpan {
		public String latex = null;
	}

	public static class PictureSpan {
		public String url;
	}

	public static class CodeSpan extends PictureSpan {
		public String code;
	}

	public static class AnswerSpan {
	}

	public static class AnalysisSpan {
	}

	public static class VideoSpan extends PictureSpan {
		public String videoUrl;
	}

	public static class SepSpan {
	}

	public static class QuestionSpan {
	}

	public static class LoadedSpan {
	}

	/**
	 * Clickable blank in a question. A tap passes its index to the fragment's selectPage, and does
	 * nothing when the fragment is null.
	 */
	public static class QuestionBlankSpan extends ClickableSpan {
		private QuestionComplexFragment fragment;
		private int index = 0;

		public QuestionBlankSpan(int index, QuestionComplexFragment fragment) {
			this.index = index;
			this.fragment = fragment;
		}

		/**
		 * Draws the blank underlined in black.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.density = 3.0f;
			ds.setColor(Utils.getColor(R.color.black));
			ds.setUnderlineText(true);
		}

		@Override
		public void onClick(View widget) {
			if (fragment != null) {
				fragment.selectPage( index );
			}
		}
	}

	public static class ChoiceSpan {
	}

    public static class BaseHtmlHandler implements Html.TagHandler {
		@Override
		public void handleTag(boolean opening, String tag, Editable output,
				XMLReader xmlReader) {
			if ("pic".equals(tag)) {
				int length = output.length();
				if (opening) {
					// SPAN_INCLUSIVE_EXCLUSIVE is the mark-mark mode, so text appended later lands
					// after the point and getSpanStart still returns where the tag opened.
					output.setSpan(new PictureSpan(), length, length,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				} else {
					Object obj = Utils.getLastSpan(output,PictureSpan.class);
					if (obj != null) {
						PictureSpan style = (PictureSpan) obj;
						// Example: with "ab" already present, <pic>x.png</pic> marks offset 2. At
						// the closing tag the output is "abx.png", so url becomes "x.png" and the
						// output becomes "ab" plus U+FFFC.
						int where = output.getSpanStart(style);
						CharSequence url = output.subSequence(where,
								output.length());
						output.replace(where, length, "\ufffc");
						style.url = url.toString();
					}
				}
			} else if ("vid".equals(tag)) {
				int length = output.length();
				if (opening) {
					output.setSpan(new VideoSpan(), length, length,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				} else {
					Object obj = Utils.getLastSpan(output,VideoSpan.class);
					if (obj != null) {
						VideoSpan style = (VideoSpan) obj;
						int where = output.getSpanStart(style);
						CharSequence url = output.subSequence(where,
								output.length());
						output.replace(where, length, "\ufffc");
						style.videoUrl = url.toString();
					}
				}
			} else if ("code".equals(tag)) {
				// Only the code branch logs, once on each opening or closing tag and again with
				// the captured text.
				Log.e(Const.LOG_NETWORK, "find code tag");
				int length = output.length();
				if (opening) {
					output.setSpan(new CodeSpan(), length, length,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				} else {
					Object obj = Utils.getLastSpan(output,CodeSpan.class);
					if (obj != null) {
						CodeSpan style = (CodeSpan) obj;
						int where = output.getSpanStart(style);
						CharSequence code = output.subSequence(where,
								output.length());
						output.replace(where, length, "\ufffc");
						Log.e(Const.LOG_NETWORK, "find code tag, text = "+code.toString());
						style.code = code.toString();
					}
				}
			}
		}
	}
}
