/*
 * Holds one slogan text style as plain public fields: font, size, colours, background image or
 * colour, stroke, padding, italic and bold flags, and whether a text entry box may be shown. It
 * has no behaviour beyond toString, which lists every field in declaration order for logging.
 * Through BaseEntity it is Serializable, so instances can be passed around with Java
 * serialization.
 */
package com.quaroria.dsp.android.entity;

public class AdSourceSloganStyleEntity extends BaseEntity {
    public int id;
    public String name;

    //字体
    public String typeface;
    //字号
    public int textSize;
    //字的颜色
    public int textColor;
    //文字背景颜色
    public int backgroundColor;
    //文字背景图片
    public int backgroundResId;
    //默认的文字
    public String demoText;
    //是否加粗文字
    public boolean fakeBoldText;
    //背景图片和背景色居中是否水平填充
    public boolean isBackgroundColorhorizontalFull;
    //文字描边宽度
    public int strokeWidth;
    //文字描边颜色
    public int strokeColor;

    //文字和背景四个边的间距
    public int textPaddingBackgroundLeft;
    public int textPaddingBackgroundTop;
    public int textPaddingBackgroundRight;
    public int textPaddingBackgroundBottom;

    //文字是否倾斜
    public boolean isItalic;

    //是否可以显示进入文字的框
    public boolean canAddText;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an empty typeface, name or demoText still
        // shows up in the output as '' and a null one prints as 'null'.
        return "AdSourceSloganStyleEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", typeface='" + typeface + '\'' +
                ", textSize=" + textSize +
                ", textColor=" + textColor +
                ", backgroundColor=" + backgroundColor +
                ", backgroundResId=" + backgroundResId +
                ", demoText='" + demoText + '\'' +
                ", fakeBoldText=" + fakeBoldText +
                ", isBackgroundColorhorizontalFull=" + isBackgroundColorhorizontalFull +
                ", strokeWidth=" + strokeWidth +
                ", strokeColor=" + strokeColor +
                ", textPaddingBackgroundLeft=" + textPaddingBackgroundLeft +
                ", textPaddingBackgroundTop=" + textPaddingBackgroundTop +
                ", textPaddingBackgroundRight=" + textPaddingBackgroundRight +
                ", textPaddingBackgroundBottom=" + textPaddingBackgroundBottom +
                ", isItalic=" + isItalic +
                ", canAddText=" + canAddText +
                '}';
    }
}
