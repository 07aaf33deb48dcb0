package com.quaroria.dsp.android.entity;

/**
 * Plain holder of crop window styling, with no logic of its own; each side padding is set
 * separately.
 */
public class AdSourceImageStyleEntity extends BaseEntity {

    public int id;
    public String name;
    //预览图 正常状态
    public int thumbnailDrawableNormalId;
    //预览图 选中状态
    public int thumbnailDrawableSelectId;
    //裁剪窗口大小 宽度
    public int dimensionWidth;
    //裁剪窗口大小 高度
    public int dimensionHeight;
    //尺寸文字颜色 默认
    public int dimentionTextNormalColorId;
    //尺寸文字颜色 选中
    public int dimentionTextSelectColorId;
    //裁剪框边缘左右空隙
    public int paddingLeft;
    public int paddingRight;
    //裁剪框宽度
    public int cutWindowLineWidth;
    //裁剪框颜色
    public int cutWindowLineColorId;


}
