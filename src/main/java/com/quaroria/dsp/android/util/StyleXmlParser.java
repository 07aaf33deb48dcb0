/*
 * Reads three bundled XML resources with the Android pull parser and turns them into an
 * error-message map and lists of image-style and slogan-style entities. Each loader steps event by
 * event until END_DOCUMENT. An opening container tag creates a fresh entity, opening child tags
 * fill its fields from their trimmed text, and the container's closing tag adds it to the result.
 * IO and XML parse errors are printed and whatever was built so far is returned, while the finally
 * block closes the parser in every case.
 */
package com.quaroria.dsp.android.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.text.TextUtils;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.entity.AdSourceImageStyleEntity;
import com.quaroria.dsp.android.entity.AdSourceSloganStyleEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * XML风格数据解析
 * 
 */
public class StyleXmlParser {

	/**
	 * 带透明度的颜色解析，RRGGBB 或 AARRGGBB
	 */
	private static int parseColor(String colorPatern, int defaultColor) {
		// Each pair of hex digits is one channel: "FF8800" gives rgb(255,136,0), and "80FF8800"
		// puts alpha 128 in front. Empty text or any other length returns defaultColor, while
		// non-hex digits throw NumberFormatException, which the loaders do not catch.
		if (!TextUtils.isEmpty(colorPatern)) {
			if (colorPatern.length() == 6) {
				return Color.rgb(
						Integer.parseInt(colorPatern.substring(0, 2), 16),
						Integer.parseInt(colorPatern.substring(2, 4), 16),
						Integer.parseInt(colorPatern.substring(4, 6), 16));
			} else if (colorPatern.length() == 8) {
				return Color.argb(
						Integer.parseInt(colorPatern.substring(0, 2), 16),
						Integer.parseInt(colorPatern.substring(2, 4), 16),
						Integer.parseInt(colorPatern.substring(4, 6), 16),
						Integer.parseInt(colorPatern.substring(6, 8), 16));
			}
		}
		return defaultColor;
	}

	/**
	 * 错误信息解析
	 */
	public static Map loadErrorMessages(Context context) {
		// Stays null unless a "map" element is seen, so a resource without one returns null.
		Map ret = null;
		XmlResourceParser parser = null;

		int key = 0;
		String value = null;

		parser = context.getResources().getXml(R.xml.error_messages);

		try {
			int eventType = parser.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlResourceParser.START_DOCUMENT:
					break;
				case XmlResourceParser.START_TAG:
					if (parser.getName().equals("map")) {
						ret = new HashMap();
					} else if (parser.getName().equals("entry")) {
						// The "key" attribute is read as an integer with 0 as fallback; 0 also
						// marks that no entry is open, so text is captured only while a nonzero
						// key is set.
						key = parser.getAttributeIntValue(null, "key", 0);
						if (key == 0)
							parser.close();
					}

					break;
				case XmlResourceParser.END_TAG:
					if (parser.getName().equals("entry")) {
						// Stores the boxed Integer key with the last text seen inside the entry,
						// then resets both so that text outside entries is ignored.
						ret.put(key, value);
						key = 0;
						value = null;
					}
					break;
				case XmlResourceParser.TEXT:
					if (key != 0)
						value = parser.getText();
					break;
				}

				// next() reports an element's body as a separate TEXT event, which is how entry
				// text reaches the TEXT case.
				eventType = parser.next();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}

		return ret;

	}

	/**
	 * 图片风格配置
	 */
	public static List loadImageStyles(Context context) {
		List list = null;
		XmlResourceParser parser = null;

		AdSourceImageStyleEntity style = null;

		parser = context.getResources().getXml(R.xml.ad_image_styles);

		try {
			int eventType = parser.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				String nodeName = null;
				switch (eventType) {
				case XmlResourceParser.START_DOCUMENT:
					// Created at START_DOCUMENT, so a document with no image_dimension elements
					// returns an empty list, not null.
					list = new ArrayList<AdSourceImageStyleEntity>();
					break;
				case XmlResourceParser.START_TAG:
					nodeName = parser.getName();
					if ("image_dimension".equals(nodeName)) {
						style = new AdSourceImageStyleEntity();
						// The id is the element's first attribute, whatever its name, parsed as a
						// decimal integer.
						style.id = new Integer(parser.getAttributeValue(0));
					} else if ("name".equals(nodeName)) {
						// nextText reads the child's text and leaves the parser on that child's
						// END_TAG, so the following next() moves past it and only the container's
						// END_TAG reaches the END_TAG case.
						style.name = AppUtils.removeWhitespace(parser
								.nextText());
					} else if ("width".equals(nodeName)) {
						style.dimensionWidth = Integer
								.parseInt(AppUtils.removeWhitespace(parser
										.nextText()));
					} else if ("height".equals(nodeName)) {
						style.dimensionHeight = Integer
								.parseInt(AppUtils.removeWhitespace(parser
										.nextText()));
					} else if ("text_selecte_color_resource_name"
							.equals(nodeName)) {
						// The trimmed text is a resource name; it is passed with R.color.class to
						// AppUtils.getStaticIntField, and the returned int is stored as the color
						// resource id.
						style.dimentionTextSelectColorId = AppUtils
								.getStaticIntField(R.color.class,
										AppUtils.removeWhitespace(parser
												.nextText()));
					} else if ("text_normal_color_resource_name"
							.equals(nodeName)) {
						style.dimentionTextNormalColorId = AppUtils
								.getStaticIntField(R.color.class,
										AppUtils.removeWhitespace(parser
												.nextText()));
					} else if ("thumbnail_drawable_select_resource_name"
							.equals(nodeName)) {
						// Same name lookup as the colors, but against R.drawable.class, giving
						// drawable ids.
						style.thumbnailDrawableSelectId = AppUtils
								.getStaticIntField(R.drawable.class,
										AppUtils.removeWhitespace(parser
												.nextText()));
					} else if ("thumbnail_drawable_normal_resource_name"
							.equals(nodeName)) {
						style.thumbnailDrawableNormalId = AppUtils
								.getStaticIntField(R.drawable.class,
										AppUtils.removeWhitespace(parser
												.nextText()));
					} else if ("cut_window_line_width".equals(nodeName)) {
						style.cutWindowLineWidth = Integer
								.parseInt(AppUtils.removeWhitespace(parser
										.nextText()));
					} else if ("cut_window_line_color_resource_name"
							.equals(nodeName)) {
						style.cutWindowLineColorId = AppUtils
								.getStaticIntField(R.color.class,
										AppUtils.removeWhitespace(parser
												.nextText()));
					}
					break;
				case XmlResourceParser.END_TAG:
					if ("image_dimension".equals(parser.getName())) {
						list.add(style);
					}
					break;
				case XmlResourceParser.TEXT:
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}

		return list;

	}

	/**
	 * 海报文字风格配置
	 */
	public static List loadSloganStyles(Context context) {
		List list = null;
		XmlResourceParser parser = null;

		AdSourceSloganStyleEntity slogan = null;

		parser = context.getResources().getXml(R.xml.ad_slogan_styles);

		try {
			int eventType = parser.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				String nodeName = null;
				switch (eventType) {
				case XmlResourceParser.START_DOCUMENT:
					list = new ArrayList<AdSourceSloganStyleEntity>();
					break;
				case XmlResourceParser.START_TAG:
					nodeName = parser.getName();
					if ("slogan".equals(nodeName)) {
						slogan = new AdSourceSloganStyleEntity();
						slogan.id = new Integer(parser.getAttributeValue(0));
					} else if ("name".equals(nodeName)) {
						slogan.name = AppUtils.removeWhitespace(parser
								.nextText());
					} else if ("typeface".equals(nodeName)) {
						slogan.typeface = AppUtils.removeWhitespace(parser
								.nextText());
					} else if ("textsize".equals(nodeName)) {
						slogan.textSize = Integer.parseInt(AppUtils
								.removeWhitespace(parser.nextText()));
					} else if ("textcolor".equals(nodeName)) {
						// Text color falls back to this fixed rgb value when the text is empty or
						// not 6 or 8 digits long, while backgroundColor and strokeColor below fall
						// back to fully transparent.
						slogan.textColor = parseColor(
								AppUtils.removeWhitespace(parser.nextText()),
								Color.rgb(0xe4, 0x51, 0x3f));
					} else if ("backgroundRes".equals(nodeName)) {
						String bgResName = AppUtils.removeWhitespace(parser
								.nextText());
						// An empty name skips the lookup, leaving backgroundResId at whatever the
						// entity starts with.
						if (!TextUtils.isEmpty(bgResName)) {
							slogan.backgroundResId = AppUtils
									.getStaticIntField(R.drawable.class,
											AppUtils.removeWhitespace(bgResName));
						}
					} else if ("demoText".equals(nodeName)) {
						slogan.demoText = AppUtils.removeWhitespace(parser
								.nextText());
					} else if ("fakeBoldText".equals(nodeName)) {
						// Boolean.parseBoolean yields true only for "true" in any letter case; any
						// other text, including an empty string, yields false.
						slogan.fakeBoldText = Boolean.parseBoolean(AppUtils
								.removeWhitespace(parser.nextText()));
					} else if ("isItalic".equals(nodeName)) {
						slogan.isItalic = Boolean.parseBoolean(AppUtils
								.removeWhitespace(parser.nextText()));
					} else if ("backgroundColor".equals(nodeName)) {
						slogan.backgroundColor = parseColor(
								AppUtils.removeWhitespace(parser.nextText()),
								Color.TRANSPARENT);
					} else if ("strokeWidth".equals(nodeName)) {
						// Integer fields use Integer.parseInt on trimmed text, so an empty or
						// non-numeric value throws NumberFormatException, which leaves this method
						// after the finally block closes the parser.
						slogan.strokeWidth = Integer.parseInt(AppUtils
								.removeWhitespace(parser.nextText()));
					} else if ("strokeColor".equals(nodeName)) {
						slogan.strokeColor = parseColor(
								AppUtils.removeWhitespace(parser.nextText()),
								Color.TRANSPARENT);
					} else if ("isBackgroundColorhorizontalFull"
							.equals(nodeName)) {
						slogan.isBackgroundColorhorizontalFull = Boolean
								.parseBoolean(AppUtils
										.removeWhitespace(parser.nextText()));
					} else if ("textPaddingBackgroundLeft".equals(nodeName)) {
						slogan.textPaddingBackgroundLeft = Integer
								.parseInt(AppUtils.removeWhitespace(parser
										.nextText()));
					} else if ("textPaddingBackgroundTop".equals(nodeName)) {
						slogan.textPaddingBackgroundTop = Integer
								.parseInt(AppUtils.removeWhitespace(parser
										.nextText()));
					} else if ("textPaddingBackgroundRight".equals(nodeName)) {
						slogan.textPaddingBackgroundRight = Integer
								.parseInt(AppUtils.removeWhitespace(parser
										.nextText()));
					} else if ("textPaddingBackgroundBottom".equals(nodeName)) {
						slogan.textPaddingBackgroundBottom = Integer
								.parseInt(AppUtils.removeWhitespace(parser
										.nextText()));
					} else if ("canAddText".equals(nodeName)) {
						slogan.canAddText = Boolean.parseBoolean(AppUtils
								.removeWhitespace(parser.nextText()));
					}
					break;
				case XmlResourceParser.END_TAG:
					if ("slogan".equals(parser.getName())) {
						// Each slogan is appended on its own closing tag, so the list keeps
						// document order.
						list.add(slogan);
					}
					break;
				case XmlResourceParser.TEXT:
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}

		return list;
	}
}
