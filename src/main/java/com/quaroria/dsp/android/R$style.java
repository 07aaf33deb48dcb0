/*
 * Holds the integer IDs under which the build's style resources are found, so Java code can pass a
 * style or theme to Android APIs by constant instead of by name. Each value follows the Android
 * resource ID layout 0xPPTTEEEE: package byte 0x7f for the app, type byte 0x0c shared by every
 * entry here, and a 16-bit entry index. The class has no state, methods or call order; callers
 * only read its fields. The 167 constants use each entry index from 0x0000 to 0x00a6 exactly once.
 */
package com.quaroria.dsp.android;

/**
 * Holds only public static final int fields. Each one is a compile-time constant, so javac copies
 * its value into every class that reads it. If a value here changes, classes compiled against the
 * old value keep it until they are recompiled as well.
 */
public final class R$style {
  /**
   * Text appearance styles begin at entry 0x0000. For this first constant, 0x7f0c0000 splits into
   * package 0x7f, type 0x0c and entry 0.
   */
  public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 0x7f0c0000;
  public static final int TextAppearance_AppCompat_Base_SearchResult = 0x7f0c0001;
  public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 0x7f0c0002;
  public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 0x7f0c0003;
  public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 0x7f0c0004;
  public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 0x7f0c0005;
  public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 0x7f0c0006;
  public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 0x7f0c0007;
  public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 0x7f0c0008;
  public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 0x7f0c0009;
  public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 0x7f0c000a;
  /**
   * The Light variants without the Base segment take entries 0x000b to 0x000e. Their entries come
   * right after the Light Base group, because names with Base sort before names with SearchResult
   * or Widget.
   */
  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0c000b;
  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0c000c;
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0c000d;
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0c000e;
  public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0c000f;
  public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0c0010;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0c0011;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0c0012;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0c0013;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0c0014;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0c0015;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0c0016;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0c0017;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0c0018;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0c0019;
  /**
   * Widget Base action bar and action mode styles sit in one consecutive run, 0x001a to 0x0022.
   * Each one sits nine entries after the matching name without Base, for example ActionBar_Menu at
   * 0x0011 and Base_ActionBar_Menu at 0x001a.
   */
  public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 0x7f0c001a;
  public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 0x7f0c001b;
  public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 0x7f0c001c;
  public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 0x7f0c001d;
  public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 0x7f0c001e;
  public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 0x7f0c001f;
  public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 0x7f0c0020;
  public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 0x7f0c0021;
  public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 0x7f0c0022;
  public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 0x7f0c0023;
  public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0c0024;
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0c0025;
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0c0026;
  /**
   * These two names start with TextAppearance_Widget rather than TextAppearance_AppCompat. They
   * still fall inside the same text appearance run, at entries 0x0027 and 0x0028.
   */
  public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 0x7f0c0027;
  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0c0028;
  /**
   * Theme styles start at entry 0x0029, which is 41 in decimal. So the 41 text appearance
   * constants above use entries 0 through 40.
   */
  public static final int Theme_AppCompat = 0x7f0c0029;
  public static final int Theme_AppCompat_Base_CompactMenu = 0x7f0c002a;
  public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 0x7f0c002b;
  public static final int Theme_AppCompat_CompactMenu = 0x7f0c002c;
  public static final int Theme_AppCompat_CompactMenu_Dialog = 0x7f0c002d;
  public static final int Theme_AppCompat_DialogWhenLarge = 0x7f0c002e;
  public static final int Theme_AppCompat_Light = 0x7f0c002f;
  public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0c0030;
  public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0c0031;
  public static final int Theme_Base = 0x7f0c0032;
  public static final int Theme_Base_AppCompat = 0x7f0c0033;
  /**
   * In source order the entries from here jump from 0x0034 to 0x0036, then 0x00a5, then back to
   * 0x0035. Code that builds a range of IDs from the field order, or from the lowest and highest
   * entry, should not assume the values rise with position in the file.
   */
  public static final int Theme_Base_AppCompat_Dialog_FixedSize = 0x7f0c0034;
  public static final int Theme_Base_AppCompat_DialogWhenLarge = 0x7f0c0036;
  /**
   * This entry, 0x00a5, and the matching Light entry, 0x00a6, are the two highest indexes in the
   * class. They come after window_title_text at 0x00a4, even though the field sits in the middle
   * of the Theme group.
   */
  public static final int Theme_Base_AppCompat_DialogWhenLarge_Base = 0x7f0c00a5;
  public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize = 0x7f0c0035;
  public static final int Theme_Base_AppCompat_Light = 0x7f0c0037;
  public static final int Theme_Base_AppCompat_Light_DarkActionBar = 0x7f0c0038;
  public static final int Theme_Base_AppCompat_Light_DialogWhenLarge = 0x7f0c0039;
  public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base = 0x7f0c00a6;
  /**
   * Theme_Base_Light at 0x003a ends the theme entries. Counting the two out-of-range Base entries,
   * 20 constants carry the Theme prefix.
   */
  public static final int Theme_Base_Light = 0x7f0c003a;
  /**
   * Widget styles start at 0x003b and run in unbroken order to 0x0088.
   */
  public static final int Widget_AppCompat_ActionBar = 0x7f0c003b;
  public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0c003c;
  public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0c003d;
  public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0c003e;
  public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0c003f;
  public static final int Widget_AppCompat_ActionButton = 0x7f0c0040;
  public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0c0041;
  public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0c0042;
  public static final int Widget_AppCompat_ActionMode = 0x7f0c0043;
  public static final int Widget_AppCompat_ActivityChooserView = 0x7f0c0044;
  public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0c0045;
  public static final int Widget_AppCompat_Base_ActionBar = 0x7f0c0046;
  public static final int Widget_AppCompat_Base_ActionBar_Solid = 0x7f0c0047;
  public static final int Widget_AppCompat_Base_ActionBar_TabBar = 0x7f0c0048;
  public static final int Widget_AppCompat_Base_ActionBar_TabText = 0x7f0c0049;
  public static final int Widget_AppCompat_Base_ActionBar_TabView = 0x7f0c004a;
  public static final int Widget_AppCompat_Base_ActionButton = 0x7f0c004b;
  public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 0x7f0c004c;
  public static final int Widget_AppCompat_Base_ActionButton_Overflow = 0x7f0c004d;
  public static final int Widget_AppCompat_Base_ActionMode = 0x7f0c004e;
  public static final int Widget_AppCompat_Base_ActivityChooserView = 0x7f0c004f;
  public static final int Widget_AppCompat_Base_AutoCompleteTextView = 0x7f0c0050;
  public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 0x7f0c0051;
  public static final int Widget_AppCompat_Base_ListPopupWindow = 0x7f0c0052;
  public static final int Widget_AppCompat_Base_ListView_DropDown = 0x7f0c0053;
  public static final int Widget_AppCompat_Base_ListView_Menu = 0x7f0c0054;
  public static final int Widget_AppCompat_Base_PopupMenu = 0x7f0c0055;
  public static final int Widget_AppCompat_Base_ProgressBar = 0x7f0c0056;
  public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 0x7f0c0057;
  public static final int Widget_AppCompat_Base_Spinner = 0x7f0c0058;
  public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0c0059;
  /**
   * From here the Light widget styles follow the same Base and non-Base split as the dark ones.
   * Each Inverse name sits right after its plain counterpart, as with 0x005a and 0x005c around
   * Solid at 0x005b.
   */
  public static final int Widget_AppCompat_Light_ActionBar = 0x7f0c005a;
  public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0c005b;
  public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0c005c;
  public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0c005d;
  public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0c005e;
  public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0c005f;
  public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0c0060;
  public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0c0061;
  public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0c0062;
  public static final int Widget_AppCompat_Light_ActionButton = 0x7f0c0063;
  public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0c0064;
  public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0c0065;
  public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0c0066;
  public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0c0067;
  public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0c0068;
  public static final int Widget_AppCompat_Light_Base_ActionBar = 0x7f0c0069;
  public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 0x7f0c006a;
  public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 0x7f0c006b;
  public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 0x7f0c006c;
  public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 0x7f0c006d;
  public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 0x7f0c006e;
  public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 0x7f0c006f;
  public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 0x7f0c0070;
  public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 0x7f0c0071;
  public static final int Widget_AppCompat_Light_Base_ActionButton = 0x7f0c0072;
  public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 0x7f0c0073;
  public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 0x7f0c0074;
  public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 0x7f0c0075;
  public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 0x7f0c0076;
  public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 0x7f0c0077;
  public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 0x7f0c0078;
  public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 0x7f0c0079;
  public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 0x7f0c007a;
  public static final int Widget_AppCompat_Light_Base_PopupMenu = 0x7f0c007b;
  public static final int Widget_AppCompat_Light_Base_Spinner = 0x7f0c007c;
  public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0c007d;
  public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0c007e;
  public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0c007f;
  public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0c0080;
  public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0c0081;
  public static final int Widget_AppCompat_ListPopupWindow = 0x7f0c0082;
  public static final int Widget_AppCompat_ListView_DropDown = 0x7f0c0083;
  public static final int Widget_AppCompat_ListView_Menu = 0x7f0c0084;
  public static final int Widget_AppCompat_PopupMenu = 0x7f0c0085;
  public static final int Widget_AppCompat_ProgressBar = 0x7f0c0086;
  public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0c0087;
  public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0c0088;
  /**
   * Lowercase names begin here at 0x0089. Every uppercase-initial name comes before them in entry
   * order, which matches plain character-code ordering of the names.
   */
  public static final int account_budget_key_text = 0x7f0c0089;
  public static final int account_budget_value_text = 0x7f0c008a;
  public static final int account_plan_key_text = 0x7f0c008b;
  public static final int account_plan_value_text = 0x7f0c008c;
  public static final int ad_detail_item_first_text = 0x7f0c008d;
  public static final int ad_detail_item_second_text = 0x7f0c008e;
  public static final int ad_image_formart_and_dimension_text = 0x7f0c008f;
  public static final int ad_list_item_value_style = 0x7f0c0090;
  public static final int ad_target_attribute_content_edit = 0x7f0c0091;
  public static final int ad_target_attribute_icon = 0x7f0c0092;
  public static final int ad_target_attribute_item_bg = 0x7f0c0093;
  public static final int ad_target_attribute_title_text = 0x7f0c0094;
  /**
   * The lowercase group runs from 0x0089 to 0x00a4. It mixes entries named for animations,
   * dialogs, check boxes and list items, and the names alone do not tell which style attributes
   * each one sets.
   */
  public static final int bottom_menu_animation = 0x7f0c0095;
  public static final int bottom_menu_dialog = 0x7f0c0096;
  public static final int check_box = 0x7f0c0097;
  public static final int custom_dialog = 0x7f0c0098;
  /**
   * The name layout and its four case variants below are five separate Java identifiers with
   * entries 0x0099 to 0x009d. Renaming one so that it matches another only in case would clash in
   * the style resource table.
   */
  public static final int layout = 0x7f0c0099;
  public static final int layout_XY = 0x7f0c009a;
  public static final int layout_Xy = 0x7f0c009b;
  public static final int layout_xY = 0x7f0c009c;
  public static final int layout_xy = 0x7f0c009d;
  public static final int line_vertical = 0x7f0c009e;
  /**
   * These two login styles, 0x009f and 0x00a0, are adjacent because of alphabetical order alone,
   * not because of any link the code here expresses.
   */
  public static final int login_input_edit_text = 0x7f0c009f;
  public static final int login_input_prefix_text = 0x7f0c00a0;
  public static final int more_item_style = 0x7f0c00a1;
  /**
   * settings_item and settings_item_text are independent constants at 0x00a2 and 0x00a3. Nothing
   * here makes one style inherit from the other.
   */
  public static final int settings_item = 0x7f0c00a2;
  public static final int settings_item_text = 0x7f0c00a3;
  /**
   * Last field in source order, but not the highest value: entry 0x00a4 is one below the two
   * DialogWhenLarge_Base entries placed in the Theme group.
   */
  public static final int window_title_text = 0x7f0c00a4;
}
