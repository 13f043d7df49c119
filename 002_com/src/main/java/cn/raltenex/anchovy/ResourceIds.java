/*
 * Defines named int constants sorted into eleven static nested holder classes, with no methods, no
 * mutable state and no required order of calls. Callers read them as ResourceIds.Group.name.
 * Because each one is a static final int set from a literal, it is a compile-time constant that
 * javac copies into the calling class, so a changed value reaches only callers that are
 * recompiled. The groups sit in separate numeric bands whose lowest values lie 65536 apart, so no
 * value appears in two groups. Names are listed in character-code order, and values follow that
 * order in some groups but not in others.
 */
package cn.raltenex.anchovy;

/**
 * Declared final, so it cannot be subclassed. It has no explicit constructor, so the compiler
 * supplies a public no-argument one, but an instance holds nothing because every member is static.
 * The nested classes are static and final, so a caller writes ResourceIds.Ids.title without
 * creating any object.
 */
public final class ResourceIds
{
  /**
   * Eight constants run from 2130968576 to 2130968583 with no gap, and here the numeric order
   * matches the listed order. The n-th entry is therefore 2130968576 + n - 1; the fourth,
   * umeng_socialize_fade_out, is 2130968579. The group's lowest value is 65536 above the lowest
   * value in Layouts (2130968576 - 2130903040).
   */
  public static final class Animations
  {
    /**
     * This is the lowest value in the group, and push_up_in on the next line is exactly one
     * higher, so a numeric comparison of the two sees fade_in as the smaller.
     */
    public static final int fade_in = 2130968576;
    public static final int push_up_in = 2130968577;
    /**
     * Six of the eight entries share the umeng_socialize_ prefix and occupy 2130968578 through
     * 2130968583. Within each in/out pair the values differ by exactly one, and the in variant is
     * the lower.
     */
    public static final int umeng_socialize_fade_in = 2130968578;
    public static final int umeng_socialize_fade_out = 2130968579;
    public static final int umeng_socialize_shareboard_animation_in = 2130968580;
    public static final int umeng_socialize_shareboard_animation_out = 2130968581;
    public static final int umeng_socialize_slide_in_from_bottom = 2130968582;
    public static final int umeng_socialize_slide_out_from_bottom = 2130968583;
  }

  /**
   * Thirty constants that, once sorted, cover 2131099648 through 2131099677 with no value repeated
   * or skipped. The names are listed alphabetically but the values are not: black_overlay, listed
   * first, is 2131099657, while the minimum, main_ui_layout_bg, appears in the middle. Code that
   * needs the smallest or largest value here must search by value rather than take the first or
   * last line.
   */
  public static final class Colors
  {
    public static final int black_overlay = 2131099657;
    /**
     * bs_selected_color holds the group maximum, 2131099677, while its neighbour by name,
     * bs_textview_selected, is 2131099659. The gap of 18 shows that a shared name prefix gives no
     * hint of adjacent values in this group.
     */
    public static final int bs_selected_color = 2131099677;
    public static final int bs_textview_selected = 2131099659;
    /**
     * The four complain_ entries take the consecutive values 2131099660 to 2131099663, but not in
     * name order. complain_textcolor, listed last of the four, is the lowest at 2131099660,
     * followed by complain_buttondefucolor at 2131099661.
     */
    public static final int complain_buttondefucolor = 2131099661;
    public static final int complain_buttonstatecolor = 2131099662;
    public static final int complain_layout_bg = 2131099663;
    public static final int complain_textcolor = 2131099660;
    /**
     * The four event_listview entries form another run, 2131099653 to 2131099656. Sorted by value
     * they go item_icon_bg, item_title_text, item_summary_text, then the bare event_listview_bg.
     * So the bare name is first by name but last by value.
     */
    public static final int event_listview_bg = 2131099656;
    public static final int event_listview_item_icon_bg = 2131099653;
    public static final int event_listview_item_summary_text = 2131099655;
    public static final int event_listview_item_title_text = 2131099654;
    /**
     * info_item_border_color and info_item_content_bg_color are consecutive at 2131099651 and
     * 2131099652. They sit between network_linechart_bg_color at 2131099650 and the event_listview
     * run that starts at 2131099653.
     */
    public static final int info_item_border_color = 2131099651;
    public static final int info_item_content_bg_color = 2131099652;
    /**
     * main_ui_large_text_color (2131099649) is one above main_ui_layout_bg (2131099648), the
     * smallest value in the group. So although main_ui_large sorts first by name, the smaller
     * number belongs to the second line.
     */
    public static final int main_ui_large_text_color = 2131099649;
    public static final int main_ui_layout_bg = 2131099648;
    public static final int network_linechart_bg_color = 2131099650;
    /**
     * text_color_red, 2131099658, fills the slot between black_overlay (2131099657) and
     * bs_textview_selected (2131099659). This is one case of how the thirty values interleave
     * across unrelated name prefixes.
     */
    public static final int text_color_red = 2131099658;
    /**
     * The thirteen umeng_socialize_ entries, from here to the end of the group, cover 2131099664
     * through 2131099676 with no gap. umeng_socialize_comments_bg, listed second, is the lowest of
     * them. The only value in the group above this run is bs_selected_color at 2131099677.
     */
    public static final int umeng_socialize_color_group = 2131099665;
    public static final int umeng_socialize_comments_bg = 2131099664;
    /**
     * The simple name umeng_socialize_divider also appears in Ids (2131427789) and Styles
     * (2131296275), and all three values differ. An unqualified or statically imported use must
     * therefore be checked against the intended enclosing class.
     */
    public static final int umeng_socialize_divider = 2131099668;
    public static final int umeng_socialize_edit_bg = 2131099675;
    public static final int umeng_socialize_grid_divider_line = 2131099676;
    public static final int umeng_socialize_list_item_bgcolor = 2131099667;
    public static final int umeng_socialize_list_item_textcolor = 2131099666;
    public static final int umeng_socialize_text_friends_list = 2131099671;
    public static final int umeng_socialize_text_share_content = 2131099672;
    public static final int umeng_socialize_text_time = 2131099669;
    public static final int umeng_socialize_text_title = 2131099670;
    public static final int umeng_socialize_text_ucenter = 2131099674;
    public static final int umeng_socialize_ucenter_bg = 2131099673;
  }

  /**
   * The third-largest group: 377 constants listed in character-code order, with values that climb
   * by exactly one per line from 2130837504 to 2130837880. Position and value therefore determine
   * each other: value = 2130837504 + zero-based index. For example, arrow_right has index 11 and
   * value 2130837515, and 2130837600 maps back to index 96, icon_gcodings. This group also holds
   * the lowest value in the whole class.
   */
  public static final class Drawables
  {
    /**
     * about starts the run at 2130837504. The same simple name appears in Ids (2131427538) and
     * Layouts (2130903040) with different values. The enclosing class must therefore be named, and
     * statically importing two of these about fields causes a compile-time ambiguity wherever the
     * bare name is used.
     */
    public static final int about = 2130837504;
    public static final int app_action = 2130837505;
    public static final int app_btn_modify_user_icon_selector = 2130837506;
    public static final int app_data_speed_s = 2130837507;
    /**
     * app_guide_btn_normal, app_guide_btn_pressed and app_guide_btn_selector are three consecutive
     * values, 2130837508 to 2130837510. Their names sort next to each other, and this group
     * numbers strictly in name order.
     */
    public static final int app_guide_btn_normal = 2130837508;
    public static final int app_guide_btn_pressed = 2130837509;
    public static final int app_guide_btn_selector = 2130837510;
    public static final int app_map = 2130837511;
    /**
     * app_red_star is 2130837512 and appicon is 2130837513. The underscore after app (code 95)
     * sorts before the letter i (105), which is why every app_ entry comes before appicon and gets
     * a lower value.
     */
    public static final int app_red_star = 2130837512;
    public static final int appicon = 2130837513;
    public static final int application_recommend_btn = 2130837514;
    public static final int arrow_right = 2130837515;
    /**
     * asc and asc_sel are 2130837516 and 2130837517. The same base-then-_sel pattern, with _sel
     * exactly one above its base, holds for ftp_download (2130837584), ftp_upload (2130837586),
     * http (2130837591), onekey (2130837659), ping (2130837668) and update_config (2130837866).
     */
    public static final int asc = 2130837516;
    public static final int asc_sel = 2130837517;
    public static final int assist_icon = 2130837518;
    public static final int bg_button_retry_default = 2130837519;
    public static final int bg_button_share_default = 2130837520;
    public static final int bg_screen_new = 2130837521;
    public static final int bg_tab_left = 2130837522;
    public static final int bg_tab_right = 2130837523;
    public static final int bg_tabselector2_left_normal = 2130837524;
    public static final int bg_tabselector2_left_select = 2130837525;
    public static final int bg_tabselector2_right_normal = 2130837526;
    public static final int bg_tabselector2_right_select = 2130837527;
    public static final int bm_bg = 2130837528;
    /**
     * bobtest, kept as named, is 2130837529. It lies between bm_bg (2130837528) and
     * bs_btn_location (2130837530) only because of where the name sorts.
     */
    public static final int bobtest = 2130837529;
    public static final int bs_btn_location = 2130837530;
    public static final int bs_btn_zoom_min = 2130837531;
    public static final int bs_btn_zoom_out = 2130837532;
    public static final int bs_map_mobile_img = 2130837533;
    public static final int bs_popleft_bg = 2130837534;
    public static final int bs_sum = 2130837535;
    public static final int bs_tower = 2130837536;
    public static final int bt_selector = 2130837537;
    /**
     * btn_full_normal and btn_full_select take 2130837538 and 2130837539. btn_selector follows at
     * 2130837540 because, after the shared btn_ prefix, f sorts before s.
     */
    public static final int btn_full_normal = 2130837538;
    public static final int btn_full_select = 2130837539;
    public static final int btn_selector = 2130837540;
    public static final int call = 2130837541;
    public static final int call_drop = 2130837542;
    public static final int call_drop_s = 2130837543;
    public static final int call_setup_fail = 2130837544;
    public static final int call_setup_fail_s = 2130837545;
    /**
     * checkbox, checkboxde and checkboxpre are separate constants, 2130837546 to 2130837548, with
     * names kept exactly as spelled. Since all three are plain int values, using one in place of
     * another compiles without any error.
     */
    public static final int checkbox = 2130837546;
    public static final int checkboxde = 2130837547;
    public static final int checkboxpre = 2130837548;
    public static final int checkminus = 2130837549;
    public static final int checkminus_selected = 2130837550;
    public static final int compare48 = 2130837551;
    public static final int complain = 2130837552;
    public static final int complain_check = 2130837553;
    public static final int complain_voice = 2130837554;
    public static final int cps_logo = 2130837555;
    public static final int data = 2130837556;
    public static final int default_user_icon = 2130837557;
    public static final int deletecomplain = 2130837558;
    public static final int divider_line = 2130837559;
    public static final int dns_setting = 2130837560;
    public static final int dns_setting_pressed = 2130837561;
    public static final int dot_none = 2130837562;
    public static final int dot_selected = 2130837563;
    public static final int drop_arrow = 2130837564;
    public static final int edit_text_normal = 2130837565;
    public static final int edit_text_pressed = 2130837566;
    public static final int editbox_selector = 2130837567;
    public static final int event_map_icon_down = 2130837568;
    public static final int exception_event = 2130837569;
    /**
     * The exp_ entries from exp_2g_outof_service_s through exp_all_service run 2130837570 to
     * 2130837579. The 2g, 3g and 4g names sort by digit, so for a shared suffix the 2g value is
     * the smallest. For example, exp_2g_weak_signal_s (2130837571) is below exp_3g_weak_signal_s
     * (2130837576) and exp_4g_weak_signal_s (2130837578).
     */
    public static final int exp_2g_outof_service_s = 2130837570;
    public static final int exp_2g_weak_signal_s = 2130837571;
    public static final int exp_3g_2g_timeout = 2130837572;
    public static final int exp_3g_outof_service = 2130837573;
    public static final int exp_3g_outof_service_s = 2130837574;
    public static final int exp_3g_weak_signal = 2130837575;
    public static final int exp_3g_weak_signal_s = 2130837576;
    public static final int exp_4g_outof_service_s = 2130837577;
    public static final int exp_4g_weak_signal_s = 2130837578;
    public static final int exp_all_service = 2130837579;
    public static final int expicon = 2130837580;
    public static final int faceback = 2130837581;
    public static final int flow_bg_shape = 2130837582;
    public static final int flow_title_shape = 2130837583;
    public static final int ftp_download = 2130837584;
    public static final int ftp_download_sel = 2130837585;
    public static final int ftp_upload = 2130837586;
    public static final int ftp_upload_sel = 2130837587;
    public static final int game = 2130837588;
    public static final int help = 2130837589;
    public static final int hint_flag = 2130837590;
    public static final int http = 2130837591;
    public static final int http_sel = 2130837592;
    public static final int ic_action_search = 2130837593;
    public static final int ic_clock = 2130837594;
    public static final int ic_launcher = 2130837595;
    /**
     * ic_speed_level_1 to ic_speed_level_4 are consecutive, so level n maps to 2130837595 + n; n =
     * 3 gives 2130837598. The formula holds only for n from 1 to 4, since 2130837600 already
     * belongs to icon_gcodings.
     */
    public static final int ic_speed_level_1 = 2130837596;
    public static final int ic_speed_level_2 = 2130837597;
    public static final int ic_speed_level_3 = 2130837598;
    public static final int ic_speed_level_4 = 2130837599;
    public static final int icon_gcodings = 2130837600;
    public static final int icon_gcodings_down = 2130837601;
    public static final int icon_gcodings_map = 2130837602;
    /**
     * The digits in image002 through image014 are part of the names, not the values. image008 is
     * 2130837606 and image011 is 2130837607: adjacent numbers, even though the name suffix jumps
     * by three.
     */
    public static final int image002 = 2130837603;
    public static final int image004 = 2130837604;
    public static final int image006 = 2130837605;
    public static final int image008 = 2130837606;
    public static final int image011 = 2130837607;
    public static final int image012 = 2130837608;
    public static final int image014 = 2130837609;
    /**
     * in_door_large and in_door_small (2130837610, 2130837611) form a pair, as do tunnel_large and
     * tunnel_small (2130837731, 2130837732). In both pairs large is one below small because it
     * sorts first. out_door_ has three entries, with sector between large and small.
     */
    public static final int in_door_large = 2130837610;
    public static final int in_door_small = 2130837611;
    public static final int label_isselected = 2130837612;
    public static final int location_img = 2130837613;
    public static final int location_img_state = 2130837614;
    public static final int main_bg = 2130837615;
    /**
     * main_btn_dowm, kept as spelled, is 2130837616 and main_btns is 2130837617. At the first
     * differing character, '_' (95) sorts before 's' (115).
     */
    public static final int main_btn_dowm = 2130837616;
    public static final int main_btns = 2130837617;
    public static final int menu_bg = 2130837618;
    /**
     * mic, mic1, mic48 and mic_state run 2130837619 to 2130837622 in that order. The shorter mic
     * comes first, then the digits '1' (49) and '4' (52), then the underscore (95).
     */
    public static final int mic = 2130837619;
    public static final int mic1 = 2130837620;
    public static final int mic48 = 2130837621;
    public static final int mic_state = 2130837622;
    public static final int mms = 2130837623;
    /**
     * The mms_ entries (2130837623 to 2130837628) and the sms_ entries (2130837712 to 2130837717)
     * have matching suffixes in matching order. Each sms_ value is exactly 89 above the mms_ value
     * with the same suffix; for example, mms_send_fail is 2130837627 and sms_send_fail is
     * 2130837716.
     */
    public static final int mms_receive_duration_s = 2130837624;
    public static final int mms_send_duration = 2130837625;
    public static final int mms_send_duration_s = 2130837626;
    public static final int mms_send_fail = 2130837627;
    public static final int mms_send_fail_s = 2130837628;
    /**
     * mo_call_establish_duration and its _s form sit at 2130837629 and 2130837630.
     * mt_call_establish_duration_s at 2130837633 has no unsuffixed partner here. The two
     * modify_head_icon entries between them account for the gap of three, because mo_ sorts before
     * mod ('_' 95 < 'd' 100).
     */
    public static final int mo_call_establish_duration = 2130837629;
    public static final int mo_call_establish_duration_s = 2130837630;
    public static final int modify_head_icon_normal = 2130837631;
    public static final int modify_head_icon_pressed = 2130837632;
    public static final int mt_call_establish_duration_s = 2130837633;
    /**
     * The net_ entries span 2130837634 to 2130837652. For each pair of digits, the _overtime name
     * sorts before the _s name, so net_2g_3g_overtime is 2130837634 and net_2g_3g_s is 2130837635.
     * The single-digit names net_2g_s, net_3g_s and net_4g_s each fall after the pair names that
     * start with the same digit.
     */
    public static final int net_2g_3g_overtime = 2130837634;
    public static final int net_2g_3g_s = 2130837635;
    public static final int net_2g_4g_overtime = 2130837636;
    public static final int net_2g_4g_s = 2130837637;
    public static final int net_2g_s = 2130837638;
    public static final int net_3g_2g_overtime = 2130837639;
    public static final int net_3g_2g_s = 2130837640;
    public static final int net_3g_4g_overtime = 2130837641;
    public static final int net_3g_4g_s = 2130837642;
    public static final int net_3g_s = 2130837643;
    public static final int net_4g_2g_overtime = 2130837644;
    public static final int net_4g_2g_s = 2130837645;
    public static final int net_4g_3g_overtime = 2130837646;
    public static final int net_4g_3g_s = 2130837647;
    /**
     * net_4g_drop_2g and net_4g_drop_3g (2130837648, 2130837649) sort after the net_4g_3g pair
     * because 'd' follows the digits. They sort before net_4g_s because 'd' precedes 's'.
     */
    public static final int net_4g_drop_2g = 2130837648;
    public static final int net_4g_drop_3g = 2130837649;
    public static final int net_4g_s = 2130837650;
    /**
     * net_drop and net_drop_s close the net_ run at 2130837651 and 2130837652.
     * net_experience_titlebar_shape follows at 2130837653 because 'e' comes after 'd'.
     */
    public static final int net_drop = 2130837651;
    public static final int net_drop_s = 2130837652;
    public static final int net_experience_titlebar_shape = 2130837653;
    public static final int network = 2130837654;
    public static final int no_data = 2130837655;
    public static final int normal_bt_bg_shape = 2130837656;
    public static final int normal_event = 2130837657;
    public static final int on_or_off = 2130837658;
    public static final int onekey = 2130837659;
    public static final int onekey_sel = 2130837660;
    public static final int ourtimebg = 2130837661;
    public static final int out_door_large = 2130837662;
    public static final int out_door_sector = 2130837663;
    public static final int out_door_small = 2130837664;
    /**
     * page3 is 2130837665, one below page_1 at 2130837666, because the digit '3' (51) sorts before
     * the underscore (95). Anyone expecting page_1 to be the smallest of the three page entries
     * would be off by one.
     */
    public static final int page3 = 2130837665;
    public static final int page_1 = 2130837666;
    public static final int page_2 = 2130837667;
    public static final int ping = 2130837668;
    public static final int ping_sel = 2130837669;
    /**
     * popup_middles, popup_middles_down, popup_middless and popup_middlesss are four distinct
     * constants, 2130837671 to 2130837674, named exactly as shown. popup_middles_down precedes
     * popup_middless because '_' (95) sorts before 's' (115).
     */
    public static final int pop = 2130837670;
    public static final int popup_middles = 2130837671;
    public static final int popup_middles_down = 2130837672;
    public static final int popup_middless = 2130837673;
    public static final int popup_middlesss = 2130837674;
    public static final int pressed_bt_bg_shape = 2130837675;
    public static final int qr_code = 2130837676;
    public static final int quit = 2130837677;
    /**
     * rating_star_empty, rating_star_full and rating_star_half are consecutive, 2130837678 to
     * 2130837680. Their numeric order of empty, full, half comes from the names alone.
     */
    public static final int rating_star_empty = 2130837678;
    public static final int rating_star_full = 2130837679;
    public static final int rating_star_half = 2130837680;
    public static final int readme = 2130837681;
    public static final int record = 2130837682;
    public static final int record_edit_disiable = 2130837683;
    public static final int record_edit_enable = 2130837684;
    public static final int record_label_icon = 2130837685;
    public static final int record_label_icon_down = 2130837686;
    public static final int record_location_isselector = 2130837687;
    public static final int record_map = 2130837688;
    public static final int record_map_down = 2130837689;
    /**
     * setting, setting_off, setting_on, setting_sel and settings run 2130837690 to 2130837694.
     * setting_off is one below setting_on because 'f' sorts before 'n'. settings comes last
     * because its trailing 's' sorts after the underscore.
     */
    public static final int setting = 2130837690;
    public static final int setting_off = 2130837691;
    public static final int setting_on = 2130837692;
    public static final int setting_sel = 2130837693;
    public static final int settings = 2130837694;
    /**
     * shake_1 through shakeexit run 2130837695 to 2130837700. The shake_ names precede shakeexit
     * because '_' (95) sorts before 'e' (101).
     */
    public static final int shake_1 = 2130837695;
    public static final int shake_compare_ratingbar = 2130837696;
    public static final int shake_compare_ratingbar_empty = 2130837697;
    public static final int shake_compare_ratingbar_full = 2130837698;
    public static final int shake_compare_star = 2130837699;
    public static final int shakeexit = 2130837700;
    /**
     * share, share2, share24, share3, share32 and share_1 run 2130837701 to 2130837706. Names
     * compare character by character, so share24 lands between share2 and share3, and share_1
     * follows all the digit suffixes.
     */
    public static final int share = 2130837701;
    public static final int share2 = 2130837702;
    public static final int share24 = 2130837703;
    public static final int share3 = 2130837704;
    public static final int share32 = 2130837705;
    public static final int share_1 = 2130837706;
    /**
     * signal is 2130837707 and signal0 to signal3 follow, so signalN equals 2130837708 + N for N
     * from 0 to 3; signal2 is 2130837710. N = 4 would give 2130837712, which is already sms.
     */
    public static final int signal = 2130837707;
    public static final int signal0 = 2130837708;
    public static final int signal1 = 2130837709;
    public static final int signal2 = 2130837710;
    public static final int signal3 = 2130837711;
    public static final int sms = 2130837712;
    public static final int sms_receive_duration_s = 2130837713;
    public static final int sms_send_duration = 2130837714;
    public static final int sms_send_duration_s = 2130837715;
    public static final int sms_send_fail = 2130837716;
    public static final int sms_send_fail_s = 2130837717;
    public static final int speed = 2130837718;
    public static final int speedohand = 2130837719;
    public static final int speedometer = 2130837720;
    public static final int station = 2130837721;
    /**
     * The six timeout_ entries are consecutive, 2130837722 to 2130837727, ordered by the first
     * digit and then the second. So timeout_3g_to_2g is 2130837724 and timeout_3g_to_4g is
     * 2130837725.
     */
    public static final int timeout_2g_to_3g = 2130837722;
    public static final int timeout_2g_to_4g = 2130837723;
    public static final int timeout_3g_to_2g = 2130837724;
    public static final int timeout_3g_to_4g = 2130837725;
    public static final int timeout_4g_to_2g = 2130837726;
    public static final int timeout_4g_to_3g = 2130837727;
    public static final int title_bar_bg = 2130837728;
    public static final int title_function = 2130837729;
    public static final int traffic = 2130837730;
    public static final int tunnel_large = 2130837731;
    public static final int tunnel_small = 2130837732;
    /**
     * The umeng_socialize_ entries form one unbroken run of 133 values, 2130837733 to 2130837865,
     * ending with umeng_socialize_x_button. Within the run, the offset from 2130837733 equals the
     * position in the run.
     */
    public static final int umeng_socialize_action_back = 2130837733;
    public static final int umeng_socialize_action_back_normal = 2130837734;
    public static final int umeng_socialize_action_back_selected = 2130837735;
    public static final int umeng_socialize_action_comment_normal = 2130837736;
    public static final int umeng_socialize_action_comment_selected = 2130837737;
    public static final int umeng_socialize_action_item_bg = 2130837738;
    public static final int umeng_socialize_action_like = 2130837739;
    public static final int umeng_socialize_action_personal_icon = 2130837740;
    public static final int umeng_socialize_action_personal_normal = 2130837741;
    public static final int umeng_socialize_action_personal_selected = 2130837742;
    public static final int umeng_socialize_action_share_icon = 2130837743;
    public static final int umeng_socialize_action_share_normal = 2130837744;
    public static final int umeng_socialize_action_share_selected = 2130837745;
    public static final int umeng_socialize_action_unlike = 2130837746;
    public static final int umeng_socialize_actionbar_bg = 2130837747;
    public static final int umeng_socialize_at_button = 2130837748;
    public static final int umeng_socialize_at_label_bg = 2130837749;
    public static final int umeng_socialize_at_normal = 2130837750;
    public static final int umeng_socialize_at_search_bg = 2130837751;
    public static final int umeng_socialize_at_selected = 2130837752;
    public static final int umeng_socialize_bind_bg = 2130837753;
    public static final int umeng_socialize_bind_bt = 2130837754;
    public static final int umeng_socialize_bind_select_bg = 2130837755;
    /**
     * The umeng_socialize_button_ entries are ten consecutive values, 2130837756 for _blue through
     * 2130837765 for _white_blue. The _login, _login_normal and _login_pressed triple sits in the
     * middle at 2130837759 to 2130837761.
     */
    public static final int umeng_socialize_button_blue = 2130837756;
    public static final int umeng_socialize_button_grey = 2130837757;
    public static final int umeng_socialize_button_grey_blue = 2130837758;
    public static final int umeng_socialize_button_login = 2130837759;
    public static final int umeng_socialize_button_login_normal = 2130837760;
    public static final int umeng_socialize_button_login_pressed = 2130837761;
    public static final int umeng_socialize_button_red = 2130837762;
    public static final int umeng_socialize_button_red_blue = 2130837763;
    public static final int umeng_socialize_button_white = 2130837764;
    public static final int umeng_socialize_button_white_blue = 2130837765;
    public static final int umeng_socialize_checked = 2130837766;
    public static final int umeng_socialize_comment_bg = 2130837767;
    public static final int umeng_socialize_comment_icon = 2130837768;
    public static final int umeng_socialize_comment_item_bg_shape = 2130837769;
    public static final int umeng_socialize_comment_normal = 2130837770;
    public static final int umeng_socialize_comment_selected = 2130837771;
    public static final int umeng_socialize_commnet_header_bg = 2130837772;
    public static final int umeng_socialize_default_avatar = 2130837773;
    public static final int umeng_socialize_divider_line = 2130837774;
    /**
     * Several entries come as _off/_on pairs with _off one lower, because 'f' sorts before 'n'.
     * Examples are umeng_socialize_follow_off 2130837785 / _follow_on 2130837786 and
     * umeng_socialize_location_off 2130837797 / _location_on 2130837798. The lower number reflects
     * name order alone.
     */
    public static final int umeng_socialize_douban_off = 2130837775;
    public static final int umeng_socialize_douban_on = 2130837776;
    public static final int umeng_socialize_facebook = 2130837777;
    public static final int umeng_socialize_facebook_close = 2130837778;
    public static final int umeng_socialize_facebook_off = 2130837779;
    public static final int umeng_socialize_fetch_image = 2130837780;
    public static final int umeng_socialize_fetch_image_disabled = 2130837781;
    public static final int umeng_socialize_fetch_location = 2130837782;
    public static final int umeng_socialize_fetch_location_disabled = 2130837783;
    public static final int umeng_socialize_follow_check = 2130837784;
    public static final int umeng_socialize_follow_off = 2130837785;
    public static final int umeng_socialize_follow_on = 2130837786;
    public static final int umeng_socialize_gmail = 2130837787;
    public static final int umeng_socialize_gmail_off = 2130837788;
    public static final int umeng_socialize_google = 2130837789;
    public static final int umeng_socialize_google_off = 2130837790;
    public static final int umeng_socialize_input_bar = 2130837791;
    public static final int umeng_socialize_light_bar_bg = 2130837792;
    public static final int umeng_socialize_light_bar_bg_pad = 2130837793;
    public static final int umeng_socialize_location_grey = 2130837794;
    public static final int umeng_socialize_location_ic = 2130837795;
    public static final int umeng_socialize_location_mark = 2130837796;
    public static final int umeng_socialize_location_off = 2130837797;
    public static final int umeng_socialize_location_on = 2130837798;
    public static final int umeng_socialize_nav_bar_bg = 2130837799;
    public static final int umeng_socialize_nav_bar_bg_pad = 2130837800;
    public static final int umeng_socialize_oauth_check = 2130837801;
    public static final int umeng_socialize_oauth_check_off = 2130837802;
    public static final int umeng_socialize_oauth_check_on = 2130837803;
    public static final int umeng_socialize_pulltorefresh_arrow = 2130837804;
    public static final int umeng_socialize_pv = 2130837805;
    public static final int umeng_socialize_qq_login = 2130837806;
    public static final int umeng_socialize_qq_off = 2130837807;
    public static final int umeng_socialize_qq_on = 2130837808;
    public static final int umeng_socialize_qzone_off = 2130837809;
    public static final int umeng_socialize_qzone_on = 2130837810;
    /**
     * umeng_socialize_refersh is kept as spelled at 2130837811. Renaming a constant here changes
     * only its identifier: code that still uses the old name stops compiling, while classes
     * already compiled keep the inlined value.
     */
    public static final int umeng_socialize_refersh = 2130837811;
    public static final int umeng_socialize_renren_off = 2130837812;
    public static final int umeng_socialize_renren_on = 2130837813;
    public static final int umeng_socialize_search_icon = 2130837814;
    public static final int umeng_socialize_shape_bt = 2130837815;
    public static final int umeng_socialize_shape_cyan = 2130837816;
    public static final int umeng_socialize_shape_hollow_grey = 2130837817;
    public static final int umeng_socialize_shape_red = 2130837818;
    public static final int umeng_socialize_shape_solid_black = 2130837819;
    public static final int umeng_socialize_shape_solid_grey = 2130837820;
    public static final int umeng_socialize_shape_yellow = 2130837821;
    public static final int umeng_socialize_share_music = 2130837822;
    public static final int umeng_socialize_share_pic = 2130837823;
    public static final int umeng_socialize_share_to_button = 2130837824;
    public static final int umeng_socialize_share_transparent_corner = 2130837825;
    public static final int umeng_socialize_share_video = 2130837826;
    public static final int umeng_socialize_shareboard_item_background = 2130837827;
    public static final int umeng_socialize_sidebar_normal = 2130837828;
    public static final int umeng_socialize_sidebar_selected = 2130837829;
    public static final int umeng_socialize_sidebar_selector = 2130837830;
    public static final int umeng_socialize_sina_off = 2130837831;
    public static final int umeng_socialize_sina_on = 2130837832;
    public static final int umeng_socialize_slate_bg = 2130837833;
    public static final int umeng_socialize_sms = 2130837834;
    public static final int umeng_socialize_sms_off = 2130837835;
    /**
     * The switchbutton entries (2130837836 to 2130837840) and the two switchimage entries
     * (2130837841, 2130837842) are adjacent because 'b' sorts before 'i'. Within switchimage,
     * choose sorts before unchoose and so gets the lower value.
     */
    public static final int umeng_socialize_switchbutton_bottom = 2130837836;
    public static final int umeng_socialize_switchbutton_btn_pressed = 2130837837;
    public static final int umeng_socialize_switchbutton_btn_unpressed = 2130837838;
    public static final int umeng_socialize_switchbutton_frame = 2130837839;
    public static final int umeng_socialize_switchbutton_mask = 2130837840;
    public static final int umeng_socialize_switchimage_choose = 2130837841;
    public static final int umeng_socialize_switchimage_unchoose = 2130837842;
    /**
     * The title_back_bt, title_right_bt and title_tab entries run 2130837843 to 2130837854. Both
     * bare _bt names are one below their _normal form and two below their _selected form, as with
     * title_back_bt at 2130837843.
     */
    public static final int umeng_socialize_title_back_bt = 2130837843;
    public static final int umeng_socialize_title_back_bt_normal = 2130837844;
    public static final int umeng_socialize_title_back_bt_selected = 2130837845;
    public static final int umeng_socialize_title_right_bt = 2130837846;
    public static final int umeng_socialize_title_right_bt_normal = 2130837847;
    public static final int umeng_socialize_title_right_bt_selected = 2130837848;
    public static final int umeng_socialize_title_tab_button_left = 2130837849;
    public static final int umeng_socialize_title_tab_button_right = 2130837850;
    public static final int umeng_socialize_title_tab_left_normal = 2130837851;
    public static final int umeng_socialize_title_tab_left_pressed = 2130837852;
    public static final int umeng_socialize_title_tab_right_normal = 2130837853;
    public static final int umeng_socialize_title_tab_right_pressed = 2130837854;
    public static final int umeng_socialize_twitter = 2130837855;
    public static final int umeng_socialize_twitter_off = 2130837856;
    public static final int umeng_socialize_tx_off = 2130837857;
    public static final int umeng_socialize_tx_on = 2130837858;
    public static final int umeng_socialize_ucenter_hbg = 2130837859;
    public static final int umeng_socialize_wechat = 2130837860;
    public static final int umeng_socialize_wechat_gray = 2130837861;
    public static final int umeng_socialize_window_shadow_pad = 2130837862;
    public static final int umeng_socialize_wxcircle = 2130837863;
    public static final int umeng_socialize_wxcircle_gray = 2130837864;
    public static final int umeng_socialize_x_button = 2130837865;
    public static final int update_config = 2130837866;
    public static final int update_config_sel = 2130837867;
    /**
     * After the umeng_socialize_ run ends at 2130837865, the group resumes with update_config at
     * 2130837866. upload_message and the two upload_state entries follow, with local (2130837869)
     * below uploaded (2130837870).
     */
    public static final int upload_message = 2130837868;
    public static final int upload_state_local = 2130837869;
    public static final int upload_state_uploaded = 2130837870;
    public static final int user_icon_bg = 2130837871;
    /**
     * vedio and warrning are kept exactly as spelled. warrning and warrning_s are consecutive,
     * 2130837873 and 2130837874.
     */
    public static final int vedio = 2130837872;
    public static final int warrning = 2130837873;
    public static final int warrning_s = 2130837874;
    public static final int webview_refresh_img = 2130837875;
    public static final int wlan_s = 2130837876;
    /**
     * zoomin, zoomin_state, zoomout and zoomout_state close the group at 2130837877 to 2130837880.
     * zoomout_state holds the maximum, 376 above about, which matches 377 entries.
     */
    public static final int zoomin = 2130837877;
    public static final int zoomin_state = 2130837878;
    public static final int zoomout = 2130837879;
    public static final int zoomout_state = 2130837880;
  }

  /**
   * Twenty-six constants that, once sorted, fill 2131165184 to 2131165209 with no gap or repeat.
   * The names are listed alphabetically but the values are not. The lowest value is 65536 above
   * the lowest in Colors (2131165184 - 2131099648).
   */
  public static final class Dimens
  {
    /**
     * all_text_size is 2131165196, but the all_title_ entries after it are lower (2131165190 to
     * 2131165194). The all_ names therefore span 2131165190 to 2131165196, with text_size at
     * 2131165195 among them.
     */
    public static final int all_text_size = 2131165196;
    public static final int all_title_height = 2131165194;
    public static final int all_title_img_height = 2131165192;
    public static final int all_title_img_left = 2131165190;
    public static final int all_title_img_width = 2131165193;
    public static final int all_title_tv_left = 2131165191;
    /**
     * alphabet_size, 2131165207, is the third-highest value here. Only the two
     * umeng_socialize_pad_window entries, 2131165208 and 2131165209, exceed it.
     */
    public static final int alphabet_size = 2131165207;
    /**
     * complain_margin (2131165203) and complain_margin_top (2131165206) are three apart.
     * reg_dialog_textsize (2131165204) and mian_margin_left (2131165205, kept as spelled) sit
     * between them.
     */
    public static final int complain_margin = 2131165203;
    public static final int complain_margin_top = 2131165206;
    public static final int mian_margin_left = 2131165205;
    /**
     * The padding trio is numbered small, medium, large: padding_small is 2131165184 (the group
     * minimum), padding_medium is 2131165185 and padding_large is 2131165186. That is the reverse
     * of their listed order.
     */
    public static final int padding_large = 2131165186;
    public static final int padding_medium = 2131165185;
    public static final int padding_small = 2131165184;
    /**
     * The rating entries are numbered rating_star_margin 2131165200, rating_star_size 2131165201
     * and rating_general_star_size 2131165202. So rating_general_star_size is listed first but has
     * the largest value of the three.
     */
    public static final int rating_general_star_size = 2131165202;
    public static final int rating_star_margin = 2131165200;
    public static final int rating_star_size = 2131165201;
    public static final int reg_dialog_textsize = 2131165204;
    /**
     * The setting_ entries are numbered textsize 2131165187, textsize_marginLeft 2131165188 and
     * padding 2131165189, directly after the padding trio. setting_padding is listed first but
     * holds the highest of the three values.
     */
    public static final int setting_padding = 2131165189;
    public static final int setting_textsize = 2131165187;
    public static final int setting_textsize_marginLeft = 2131165188;
    public static final int text_size = 2131165195;
    public static final int umeng_socialize_pad_window_height = 2131165208;
    public static final int umeng_socialize_pad_window_width = 2131165209;
    /**
     * view_marginLeft, view_marginRight and view_margintop are consecutive, 2131165197 to
     * 2131165199. view_margintop sorts last because lowercase 't' (116) has a higher code than 'L'
     * (76) and 'R' (82).
     */
    public static final int view_marginLeft = 2131165197;
    public static final int view_marginRight = 2131165198;
    public static final int view_margintop = 2131165199;
  }

  public static final class Ids
  {
    /**
     * BSMap_location_btn sorts before BS_Canelbtn because 'M' (77) precedes '_' (95). The values
     * run the other way, 2131427353 against 2131427410, so listing order says nothing about
     * magnitude here.
     */
    public static final int BSMap_location_btn = 2131427353;
    public static final int BS_Canelbtn = 2131427410;
    public static final int BS_Gps = 2131427406;
    public static final int BS_Settingbtn = 2131427412;
    public static final int BS_checkBox = 2131427408;
    public static final int BS_zoom_btn_max = 2131427355;
    public static final int BS_zoom_btn_min = 2131427357;
    /**
     * The eight Button_ entries cover 2131427341 to 2131427348 with no gap. Their numeric order is
     * ftp_upload, ftp_download, ping, http, stream, game, dns, onekey, not the listed order.
     */
    public static final int Button_dns = 2131427347;
    public static final int Button_ftp_download = 2131427342;
    public static final int Button_ftp_upload = 2131427341;
    public static final int Button_game = 2131427346;
    public static final int Button_http = 2131427344;
    public static final int Button_onekey = 2131427348;
    public static final int Button_ping = 2131427343;
    public static final int Button_stream = 2131427345;
    /**
     * Empty (2131427446) and empty (2131427461) differ only in the case of the first letter and
     * are distinct constants. The same holds for all_checkBox and all_checkbox and for nickName
     * and nickname, so a one-letter case slip still compiles but yields a different value.
     */
    public static final int Empty = 2131427446;
    public static final int Exp_Map_Share = 2131427436;
    public static final int Exp_Map_imageView = 2131427437;
    /**
     * The Tab, ImageView and tv_ entries interleave in threes. For ftp upload they are
     * TabFtpUpload 2131427596, ImageViewFtpUpload 2131427597 and tv_ftpUpload 2131427598. Ftp
     * download, http and ping each repeat the pattern three higher, ending with TabPing
     * 2131427605, ImageViewPing 2131427606 and tv_ping 2131427607.
     */
    public static final int ImageViewFtpDownload = 2131427600;
    public static final int ImageViewFtpUpload = 2131427597;
    public static final int ImageViewHttp = 2131427603;
    public static final int ImageViewPing = 2131427606;
    public static final int LayoutMapView = 2131427608;
    public static final int LinearLayout = 2131427433;
    public static final int Map_button1 = 2131427417;
    /**
     * RB_Indoor, RB_Location and RB_Outdoor are 2131427500, 2131427499 and 2131427501, so
     * RB_Location has the smallest value although it is listed second. The shake_rb_ entries
     * follow the same location, indoor, outdoor numbering at 2131427633 to 2131427635.
     */
    public static final int RB_Indoor = 2131427500;
    public static final int RB_Location = 2131427499;
    public static final int RB_Outdoor = 2131427501;
    public static final int Shake = 2131427532;
    public static final int Show = 2131427367;
    public static final int ShowExp = 2131427375;
    public static final int TabFtpDownload = 2131427599;
    public static final int TabFtpUpload = 2131427596;
    public static final int TabHttp = 2131427602;
    public static final int TabPing = 2131427605;
    /**
     * TextView04 to TextView09 count down as their names count up. TextView0N equals 2131427620 -
     * N for N from 4 to 9, so TextView04 is 2131427616 and TextView09 is 2131427611.
     */
    public static final int TextView04 = 2131427616;
    public static final int TextView05 = 2131427615;
    public static final int TextView06 = 2131427614;
    public static final int TextView07 = 2131427613;
    public static final int TextView08 = 2131427612;
    public static final int TextView09 = 2131427611;
    /**
     * Title_tv and Titletext are separate entries, 2131427339 and 2131427657. Title_tv sorts first
     * because '_' (95) precedes 't' (116), and its value is lower by 318.
     */
    public static final int Title_tv = 2131427339;
    public static final int Titletext = 2131427657;
    public static final int TopLayerout = 2131427529;
    public static final int Voice_button = 2131427579;
    public static final int Voice_button1 = 2131427576;
    public static final int about = 2131427538;
    public static final int about_icon = 2131427329;
    /**
     * all_checkBox is 2131427445 and all_checkbox is 2131427399. They are listed in this order
     * because 'B' (66) precedes 'b' (98), while the second has the lower value by 46.
     */
    public static final int all_checkBox = 2131427445;
    public static final int all_checkbox = 2131427399;
    public static final int appName = 2131427333;
    public static final int appVer = 2131427334;
    public static final int application_recommend_webView = 2131427386;
    public static final int appusing = 2131427371;
    public static final int arrowLayout = 2131427474;
    public static final int assist_icon = 2131427390;
    public static final int assist_info = 2131427389;
    public static final int assist_msg_text = 2131427391;
    /**
     * networkType_values (2131427640), maxRate (2131427641), avgRate (2131427642) and
     * avgRate_values (2131427643) together fill 2131427640 to 2131427643, even though their names
     * are far apart in the listing.
     */
    public static final int avgRate = 2131427642;
    public static final int avgRate_values = 2131427643;
    public static final int billboard = 2131427392;
    public static final int billboardDesc = 2131427526;
    public static final int bmapsView = 2131427351;
    public static final int bmaps_imageView = 2131427352;
    public static final int bottom = 2131427609;
    public static final int bottom_layout = 2131427595;
    public static final int bs_pop_signal = 2131427350;
    public static final int bt_edit_finish = 2131427504;
    public static final int bt_ok = 2131427654;
    public static final int bt_restart = 2131427653;
    public static final int bt_voice = 2131427502;
    public static final int btnFinish = 2131427521;
    public static final int btnJoinBillboard = 2131427523;
    public static final int btnRefresh = 2131427594;
    public static final int btnShared = 2131427584;
    public static final int btn_OK = 2131427331;
    public static final int btn_problem_list = 2131427549;
    public static final int btn_submit = 2131427551;
    public static final int changeTrend = 2131427592;
    public static final int changeUserIcon = 2131427519;
    public static final int checkNow = 2131427358;
    /**
     * select_all_check 2131427398, all_checkbox 2131427399, then select_2G_check and checkbox2g,
     * select_3G_check and checkbox3g, and select_4G_check and checkbox4g alternate from 2131427400
     * to 2131427405. Within each digit, the select_ entry is one below the checkbox entry.
     */
    public static final int checkbox2g = 2131427401;
    public static final int checkbox3g = 2131427403;
    public static final int checkbox4g = 2131427405;
    public static final int city_address = 2131427630;
    public static final int comPlain_name = 2131427453;
    public static final int comPlain_time = 2131427454;
    public static final int companyName = 2131427336;
    public static final int compareButton = 2131427650;
    public static final int compareText = 2131427649;
    public static final int complainInfoLayout = 2131427455;
    public static final int complain_item_checkBox1 = 2131427452;
    public static final int complain_listView_sum = 2131427448;
    public static final int complain_selected_count = 2131427451;
    public static final int confirm = 2131427432;
    public static final int content_bg = 2131427469;
    public static final int copyright_text = 2131427330;
    public static final int copyright_tips = 2131427328;
    public static final int coverage = 2131427534;
    public static final int dataLoadFailed = 2131427593;
    public static final int date = 2131427430;
    public static final int debugUrl = 2131427419;
    public static final int delay = 2131427508;
    public static final int delete_imageView = 2131427449;
    public static final int details = 2131427577;
    public static final int display_exp_info = 2131427364;
    /**
     * dot_1, dot_2 and dot_3 are consecutive, so dot_n equals 2131427381 + n; dot_2 is 2131427383.
     * The value just below, 2131427381, is welViewPager.
     */
    public static final int dot_1 = 2131427382;
    public static final int dot_2 = 2131427383;
    public static final int dot_3 = 2131427384;
    public static final int emailAddr = 2131427465;
    public static final int empty = 2131427461;
    public static final int empty_info = 2131427462;
    public static final int estimate = 2131427511;
    public static final int eventItemLayout = 2131427467;
    public static final int event_icon = 2131427470;
    public static final int event_info_layout = 2131427477;
    public static final int exp = 2131427369;
    public static final int expCompare = 2131427591;
    public static final int expIcon = 2131427620;
    public static final int exp_edit = 2131427482;
    public static final int exp_icon = 2131427480;
    public static final int exp_msg_text = 2131427481;
    public static final int exp_share = 2131427483;
    public static final int exp_upload_state = 2131427484;
    public static final int exp_view = 2131427456;
    public static final int faceback = 2131427537;
    public static final int feedbackContent = 2131427463;
    public static final int feedback_up_button = 2131427466;
    /**
     * The ordinal-named entries give no numeric order: third 2131427552, fourth 2131427555, first
     * 2131427558, fifth 2131427561, second 2131427567, and fiveth (kept as spelled) 2131427572.
     * Code that walks them in sequence has to list them explicitly rather than use arithmetic.
     */
    public static final int fifth = 2131427561;
    public static final int first = 2131427558;
    public static final int fiveth = 2131427572;
    public static final int fourth = 2131427555;
    /**
     * frequency_radioGroup is 2131427562, and frequency_radio0 to frequency_radio2 follow at
     * 2131427563 to 2131427565, so radioN is the group value plus N + 1. The group name sorts
     * last, since 'G' (71) comes after '0' to '2', yet it holds the lowest value.
     */
    public static final int frequency_radio0 = 2131427563;
    public static final int frequency_radio1 = 2131427564;
    public static final int frequency_radio2 = 2131427565;
    public static final int frequency_radioGroup = 2131427562;
    public static final int ftp_address = 2131427421;
    public static final int ftp_avg_speed = 2131427486;
    public static final int ftp_current_speed = 2131427485;
    public static final int ftp_delay = 2131427487;
    public static final int ftp_timer = 2131427422;
    public static final int groupItem = 2131427490;
    public static final int header = 2131427721;
    public static final int hint_edit = 2131427505;
    public static final int hint_share = 2131427506;
    public static final int httpInfoTitle = 2131427512;
    public static final int http_info_evaluation_content = 2131427632;
    public static final int http_info_list = 2131427513;
    public static final int http_info_ratingBar = 2131427631;
    public static final int icon = 2131427332;
    public static final int iconLayout = 2131427472;
    public static final int imageView1 = 2131427338;
    public static final int imageView2 = 2131427439;
    public static final int imageView3 = 2131427441;
    public static final int imageView4 = 2131427443;
    public static final int imageView5 = 2131427496;
    public static final int imageView6 = 2131427497;
    public static final int imageshare = 2131427639;
    public static final int img = 2131427527;
    public static final int info = 2131427619;
    public static final int infoLayout = 2131427473;
    public static final int info_panel_back = 2131427515;
    public static final int input_hint = 2131427575;
    public static final int installist = 2131427372;
    public static final int iv_group_list_bg_divider = 2131427491;
    public static final int iv_position = 2131427651;
    public static final int kpi = 2131427370;
    public static final int legend = 2131427380;
    public static final int legend_layout = 2131427378;
    /**
     * The line entries have no numeric pattern: line3 is 2131427557, line1 2131427566, line10
     * 2131427571, line101 2131427578 and line2 2131427580. There are no line5, line6 or line8
     * entries, so a name built from a counter cannot be mapped to these constants by arithmetic.
     */
    public static final int line1 = 2131427566;
    public static final int line10 = 2131427571;
    public static final int line101 = 2131427578;
    public static final int line2 = 2131427580;
    public static final int line3 = 2131427557;
    public static final int line4 = 2131427560;
    public static final int line7 = 2131427554;
    public static final int line9 = 2131427574;
    public static final int line_chart = 2131427377;
    public static final int line_relative = 2131427376;
    public static final int linearLayout1 = 2131427359;
    public static final int linear_complain_count = 2131427450;
    /**
     * linear_up 2131427659, linear_down 2131427661 and linear_event_stop 2131427663 alternate with
     * setting_music_event 2131427660, setting_event 2131427662 and setting_event_pause 2131427664.
     * Together the six cover 2131427659 to 2131427664.
     */
    public static final int linear_down = 2131427661;
    public static final int linear_event_stop = 2131427663;
    public static final int linear_up = 2131427659;
    public static final int listView = 2131427590;
    public static final int list_bottom = 2131427447;
    public static final int listview = 2131427460;
    public static final int listview_layout = 2131427457;
    public static final int location_radioGroup = 2131427568;
    public static final int logoimageView1 = 2131427530;
    public static final int lvGroup = 2131427492;
    public static final int main = 2131427528;
    public static final int main_dialog_layout = 2131427397;
    public static final int main_feedback = 2131427541;
    public static final int main_right = 2131427531;
    public static final int main_shake = 2131427539;
    public static final int main_share = 2131427542;
    public static final int main_station = 2131427540;
    public static final int marksBillboard = 2131427525;
    public static final int maxRate = 2131427641;
    public static final int menuItem = 2131427658;
    public static final int menu_settings = 2131427792;
    /**
     * The meter_ entries are consecutive, from meter_dish at 2131427544 to meter_sulvdw at
     * 2131427547, with progressBar1 following at 2131427548. meterView sorts just before them ('V'
     * 86 < '_' 95) but is far lower at 2131427488.
     */
    public static final int meterView = 2131427488;
    public static final int meter_dish = 2131427544;
    public static final int meter_hand = 2131427545;
    public static final int meter_sulv = 2131427546;
    public static final int meter_sulvdw = 2131427547;
    public static final int name = 2131427413;
    public static final int nearby_exp_layout = 2131427458;
    public static final int netBillboard = 2131427524;
    public static final int netType = 2131427581;
    public static final int network = 2131427420;
    public static final int networkType = 2131427629;
    public static final int networkType_values = 2131427640;
    public static final int new_exp = 2131427479;
    public static final int nickName = 2131427790;
    public static final int nickname = 2131427520;
    public static final int number_input = 2131427517;
    public static final int operator = 2131427628;
    public static final int other_mem = 2131427503;
    public static final int ourr_location_editText = 2131427573;
    public static final int ourr_radio0 = 2131427569;
    public static final int ourr_time_editText = 2131427559;
    public static final int personal = 2131427536;
    public static final int phoneNum = 2131427464;
    public static final int phoneNumber = 2131427518;
    public static final int pingDelayLinechart1 = 2131427423;
    public static final int ping_avg_delay = 2131427426;
    public static final int ping_failed_cnt = 2131427425;
    public static final int ping_lost_pkg = 2131427427;
    public static final int ping_success_cnt = 2131427424;
    public static final int please_input_number = 2131427516;
    /**
     * pop_2G, pop_3G and pop_4G step by two (2131427438, 2131427440, 2131427442). imageView2,
     * imageView3 and imageView4 take the slots after each (2131427439, 2131427441, 2131427443),
     * and pop_all at 2131427444 ends the run.
     */
    public static final int pop_2G = 2131427438;
    public static final int pop_3G = 2131427440;
    public static final int pop_4G = 2131427442;
    public static final int pop_all = 2131427444;
    public static final int pop_left = 2131427349;
    public static final int pop_linear = 2131427396;
    public static final int popdown = 2131427418;
    public static final int popinfo = 2131427414;
    public static final int progressBar1 = 2131427548;
    public static final int progress_bar_parent = 2131427736;
    /**
     * The four pull_to_refresh_ entries span 2131427760 to 2131427763 in the order progress,
     * image, text, updated_at, not in their listed order.
     */
    public static final int pull_to_refresh_image = 2131427761;
    public static final int pull_to_refresh_progress = 2131427760;
    public static final int pull_to_refresh_text = 2131427762;
    public static final int pull_to_refresh_updated_at = 2131427763;
    public static final int qr_code = 2131427335;
    public static final int radiobutton_layout = 2131427648;
    /**
     * ratingStar1 to ratingStar5 are 2131427621 + n, giving 2131427622 to 2131427626. ratingStar6
     * to ratingStar10 are 2131427579 + n, giving 2131427585 to 2131427589. A loop over n must
     * switch formulas at n = 6. ratingStar10 is listed second because its '1' then '0' sorts
     * before '2'.
     */
    public static final int ratingStar1 = 2131427622;
    public static final int ratingStar10 = 2131427589;
    public static final int ratingStar2 = 2131427623;
    public static final int ratingStar3 = 2131427624;
    public static final int ratingStar4 = 2131427625;
    public static final int ratingStar5 = 2131427626;
    public static final int ratingStar6 = 2131427585;
    public static final int ratingStar7 = 2131427586;
    public static final int ratingStar8 = 2131427587;
    public static final int ratingStar9 = 2131427588;
    public static final int recommend_web_progressbar = 2131427385;
    public static final int record_location = 2131427478;
    public static final int rest_radio1 = 2131427570;
    public static final int sc_view = 2131427415;
    public static final int scoringRebics = 2131427621;
    public static final int scroll_range = 2131427365;
    public static final int scroll_range1 = 2131427374;
    public static final int scrollview = 2131427550;
    public static final int search_text = 2131427689;
    public static final int second = 2131427567;
    public static final int section = 2131427685;
    public static final int select_2G_check = 2131427400;
    public static final int select_3G_check = 2131427402;
    public static final int select_4G_check = 2131427404;
    public static final int select_all_check = 2131427398;
    public static final int select_radio = 2131427666;
    /**
     * sessionInfo_Listview is 2131427428. Just below it, ping_success_cnt, ping_failed_cnt,
     * ping_avg_delay and ping_lost_pkg take 2131427424 to 2131427427 in that order, and
     * tv_time_tip follows at 2131427429.
     */
    public static final int sessionInfo_Listview = 2131427428;
    public static final int setting_content = 2131427627;
    public static final int setting_event = 2131427662;
    public static final int setting_event_pause = 2131427664;
    public static final int setting_music_event = 2131427660;
    public static final int settings = 2131427543;
    /**
     * The shake_ entries form two runs. shake_rb_location through shake_bt_finish, plus
     * imageshare, occupy 2131427633 to 2131427639. shake_testing_img, shake_testing_txt and
     * shake_testing_content occupy 2131427645 to 2131427647 in that order, which differs from
     * their listed order.
     */
    public static final int shake_bt_finish = 2131427638;
    public static final int shake_bt_voice = 2131427636;
    public static final int shake_et_mem = 2131427637;
    public static final int shake_rb_indoor = 2131427634;
    public static final int shake_rb_location = 2131427633;
    public static final int shake_rb_outdoor = 2131427635;
    public static final int shake_testing_content = 2131427647;
    public static final int shake_testing_img = 2131427645;
    public static final int shake_testing_txt = 2131427646;
    public static final int shark_setting_textView7 = 2131427495;
    public static final int show_text = 2131427522;
    public static final int slideBar = 2131427690;
    public static final int snaptxt = 2131427435;
    public static final int speed = 2131427509;
    public static final int spinnerProblem = 2131427556;
    public static final int spinnerType = 2131427553;
    public static final int start = 2131427610;
    public static final int station = 2131427535;
    public static final int status = 2131427510;
    public static final int summary = 2131427476;
    public static final int summary_layout = 2131427644;
    public static final int tabBar1 = 2131427667;
    public static final int tabBar2 = 2131427340;
    public static final int testStatus = 2131427656;
    public static final int testType = 2131427655;
    public static final int test_btn_ok_layout = 2131427652;
    /**
     * textView1 (2131427361) and textView2 (2131427360) are reversed relative to their names, and
     * so are textView10 (2131427618) and textView11 (2131427617). None of these suffixes can be
     * turned into a value by adding an offset.
     */
    public static final int textView1 = 2131427361;
    public static final int textView10 = 2131427618;
    public static final int textView11 = 2131427617;
    public static final int textView2 = 2131427360;
    public static final int textView3 = 2131427362;
    public static final int textView4 = 2131427363;
    public static final int textView5 = 2131427493;
    public static final int textView6 = 2131427494;
    public static final int textcache = 2131427416;
    public static final int third = 2131427552;
    public static final int time = 2131427431;
    public static final int timestamp = 2131427665;
    public static final int title = 2131427475;
    public static final int titleIcon = 2131427583;
    public static final int titleView_1 = 2131427434;
    public static final int title_bg = 2131427337;
    public static final int titlebar = 2131427582;
    public static final int trafficLinechart1 = 2131427489;
    public static final int tv_ftpDownload = 2131427601;
    public static final int tv_ftpUpload = 2131427598;
    public static final int tv_http = 2131427604;
    public static final int tv_ping = 2131427607;
    public static final int tv_time_tip = 2131427429;
    public static final int ui_debug = 2131427368;
    /**
     * The umeng_socialize_ entries lie between 2131427668 (umeng_socialize_funcation_area, kept as
     * spelled) and 2131427789 (umeng_socialize_divider). Other names are interleaved with them,
     * such as header 2131427721, webView 2131427735 and the pull_to_refresh_ entries, so no single
     * base plus offset yields them.
     */
    public static final int umeng_socialize_action_comment_im = 2131427670;
    public static final int umeng_socialize_action_comment_tv = 2131427671;
    public static final int umeng_socialize_action_like_tv = 2131427675;
    public static final int umeng_socialize_action_pv_im = 2131427683;
    public static final int umeng_socialize_action_pv_tv = 2131427684;
    public static final int umeng_socialize_action_share_im = 2131427678;
    public static final int umeng_socialize_action_share_tv = 2131427679;
    public static final int umeng_socialize_action_user_center_im = 2131427681;
    public static final int umeng_socialize_action_user_center_tv = 2131427682;
    public static final int umeng_socialize_alert_body = 2131427693;
    public static final int umeng_socialize_alert_button = 2131427695;
    public static final int umeng_socialize_alert_footer = 2131427694;
    public static final int umeng_socialize_avatar_imv = 2131427686;
    public static final int umeng_socialize_bind_cancel = 2131427702;
    public static final int umeng_socialize_bind_douban = 2131427700;
    public static final int umeng_socialize_bind_no_tip = 2131427701;
    public static final int umeng_socialize_bind_qzone = 2131427696;
    public static final int umeng_socialize_bind_renren = 2131427699;
    public static final int umeng_socialize_bind_sina = 2131427698;
    public static final int umeng_socialize_bind_tel = 2131427697;
    public static final int umeng_socialize_comment_avatar = 2131427705;
    public static final int umeng_socialize_comment_bt = 2131427669;
    public static final int umeng_socialize_comment_item = 2131427703;
    public static final int umeng_socialize_comment_item_content = 2131427707;
    public static final int umeng_socialize_comment_item_has_location = 2131427709;
    public static final int umeng_socialize_comment_item_name = 2131427706;
    public static final int umeng_socialize_comment_item_profile_gp = 2131427704;
    public static final int umeng_socialize_comment_item_time = 2131427708;
    public static final int umeng_socialize_comment_list = 2131427719;
    public static final int umeng_socialize_comment_list_progress = 2131427720;
    public static final int umeng_socialize_comment_more_root = 2131427713;
    public static final int umeng_socialize_comment_write = 2131427718;
    public static final int umeng_socialize_content = 2131427714;
    public static final int umeng_socialize_divider = 2131427789;
    public static final int umeng_socialize_first_area = 2131427725;
    public static final int umeng_socialize_first_area_title = 2131427724;
    public static final int umeng_socialize_follow = 2131427733;
    public static final int umeng_socialize_follow_check = 2131427734;
    public static final int umeng_socialize_follow_layout = 2131427752;
    public static final int umeng_socialize_full_alert_dialog_divider = 2131427731;
    public static final int umeng_socialize_full_alert_dialog_item_icon = 2131427728;
    public static final int umeng_socialize_full_alert_dialog_item_status = 2131427730;
    public static final int umeng_socialize_full_alert_dialog_item_text = 2131427729;
    public static final int umeng_socialize_funcation_area = 2131427668;
    public static final int umeng_socialize_ic = 2131427777;
    public static final int umeng_socialize_icon = 2131427786;
    public static final int umeng_socialize_info = 2131427712;
    public static final int umeng_socialize_like_bt = 2131427672;
    public static final int umeng_socialize_like_bt_progress = 2131427676;
    public static final int umeng_socialize_like_bt_show = 2131427673;
    public static final int umeng_socialize_like_icon = 2131427674;
    public static final int umeng_socialize_line_edit = 2131427717;
    public static final int umeng_socialize_line_serach = 2131427688;
    public static final int umeng_socialize_load_error = 2131427775;
    public static final int umeng_socialize_location_ic = 2131427742;
    public static final int umeng_socialize_location_progressbar = 2131427743;
    public static final int umeng_socialize_loginAddr = 2131427782;
    public static final int umeng_socialize_loginButton = 2131427781;
    public static final int umeng_socialize_loginNm = 2131427779;
    public static final int umeng_socialize_login_switch = 2131427780;
    public static final int umeng_socialize_map = 2131427710;
    public static final int umeng_socialize_map_invisable = 2131427711;
    public static final int umeng_socialize_msg = 2131427787;
    public static final int umeng_socialize_pb = 2131427716;
    public static final int umeng_socialize_post_comment_bottom_area = 2131427738;
    public static final int umeng_socialize_post_comment_edittext = 2131427745;
    public static final int umeng_socialize_post_comment_fetch_img = 2131427739;
    public static final int umeng_socialize_post_comment_location = 2131427740;
    public static final int umeng_socialize_post_comment_previewImg = 2131427741;
    public static final int umeng_socialize_post_comment_titlebar = 2131427737;
    public static final int umeng_socialize_post_cws_ic = 2131427746;
    public static final int umeng_socialize_post_cws_selected = 2131427747;
    public static final int umeng_socialize_post_fetch_image = 2131427751;
    public static final int umeng_socialize_post_ws_area = 2131427744;
    public static final int umeng_socialize_progress = 2131427691;
    public static final int umeng_socialize_second_area = 2131427727;
    public static final int umeng_socialize_second_area_title = 2131427726;
    public static final int umeng_socialize_share_area = 2131427783;
    public static final int umeng_socialize_share_at = 2131427754;
    public static final int umeng_socialize_share_bottom_area = 2131427750;
    public static final int umeng_socialize_share_bt = 2131427677;
    public static final int umeng_socialize_share_config_area = 2131427785;
    public static final int umeng_socialize_share_edittext = 2131427758;
    public static final int umeng_socialize_share_location = 2131427753;
    public static final int umeng_socialize_share_previewImg = 2131427755;
    public static final int umeng_socialize_share_previewImg_progressbar = 2131427757;
    public static final int umeng_socialize_share_previewImg_remove = 2131427756;
    public static final int umeng_socialize_share_root = 2131427748;
    public static final int umeng_socialize_share_titlebar = 2131427749;
    public static final int umeng_socialize_share_tv = 2131427784;
    public static final int umeng_socialize_share_word_num = 2131427759;
    public static final int umeng_socialize_shareboard_image = 2131427764;
    public static final int umeng_socialize_shareboard_pltform_name = 2131427765;
    public static final int umeng_socialize_spinner_img = 2131427766;
    public static final int umeng_socialize_spinner_txt = 2131427767;
    public static final int umeng_socialize_text = 2131427715;
    public static final int umeng_socialize_text_view = 2131427687;
    public static final int umeng_socialize_tipinfo = 2131427692;
    public static final int umeng_socialize_title = 2131427722;
    public static final int umeng_socialize_title_bar_leftBt = 2131427768;
    public static final int umeng_socialize_title_bar_middleTv = 2131427769;
    public static final int umeng_socialize_title_bar_middle_tab = 2131427770;
    public static final int umeng_socialize_title_bar_rightBt = 2131427773;
    public static final int umeng_socialize_title_bar_rightBt_progress = 2131427774;
    public static final int umeng_socialize_title_middle_left = 2131427771;
    public static final int umeng_socialize_title_middle_right = 2131427772;
    public static final int umeng_socialize_title_tv = 2131427778;
    public static final int umeng_socialize_titlebar = 2131427732;
    public static final int umeng_socialize_toggle = 2131427788;
    public static final int umeng_socialize_ucenter_info = 2131427776;
    public static final int umeng_socialize_user_center_bt = 2131427680;
    public static final int umeng_xp_ScrollView = 2131427723;
    public static final int url = 2131427507;
    public static final int userCompany = 2131427791;
    public static final int userIcon = 2131427393;
    public static final int userName = 2131427394;
    public static final int userScores = 2131427395;
    public static final int user_action = 2131427533;
    /**
     * v1 is 2131427356 and v2 is 2131427354. The second name has the lower value, with
     * BS_zoom_btn_max (2131427355) between them.
     */
    public static final int v1 = 2131427356;
    public static final int v2 = 2131427354;
    public static final int value = 2131427468;
    public static final int value_list = 2131427471;
    public static final int view = 2131427498;
    public static final int view1 = 2131427407;
    public static final int view2 = 2131427409;
    public static final int view3 = 2131427411;
    public static final int view_linear = 2131427459;
    public static final int webView = 2131427735;
    public static final int webView1 = 2131427514;
    public static final int webpage = 2131427373;
    public static final int webview_error_layout = 2131427387;
    public static final int webview_refresh = 2131427388;
    public static final int welViewPager = 2131427381;
    public static final int wireless_param = 2131427379;
    /**
     * xxx, the last entry by character code, is 2131427366, between scroll_range (2131427365) and
     * Show (2131427367). It shows how far listing position and numeric neighbours drift apart in
     * this group.
     */
    public static final int xxx = 2131427366;
  }

  /**
   * 119 constants whose values rise by exactly one per line from 2130903040 to 2130903158, so
   * value = 2130903040 + zero-based index. activity_main, the eighth entry, is 2130903047, and
   * 2130903100 maps back to index 60, list_header_layout. The lowest value is 65536 above that of
   * Drawables (2130903040 - 2130837504).
   */
  public static final class Layouts
  {
    public static final int about = 2130903040;
    public static final int about_info = 2130903041;
    public static final int activity_asc = 2130903042;
    public static final int activity_bs_left_pop = 2130903043;
    public static final int activity_bs_map = 2130903044;
    public static final int activity_guide_last_end = 2130903045;
    public static final int activity_guide_last_layout = 2130903046;
    public static final int activity_main = 2130903047;
    /**
     * activity_main_tab and activity_main_tab_exp_kpi are consecutive, 2130903048 and 2130903049.
     * The longer name extends the shorter one and so sorts directly after it.
     */
    public static final int activity_main_tab = 2130903048;
    public static final int activity_main_tab_exp_kpi = 2130903049;
    public static final int activity_network = 2130903050;
    public static final int activity_splash = 2130903051;
    public static final int activity_welcome_layout = 2130903052;
    public static final int application_recommend = 2130903053;
    public static final int assist_info = 2130903054;
    public static final int billboard_list_item = 2130903055;
    public static final int bs_baidu_map_pop = 2130903056;
    public static final int bs_dialogalert = 2130903057;
    public static final int button_asc = 2130903058;
    public static final int button_large = 2130903059;
    public static final int custom_text_view = 2130903060;
    public static final int debug_url_layout = 2130903061;
    public static final int dns_task_ui = 2130903062;
    public static final int dt_dialog = 2130903063;
    public static final int event_baidu_map = 2130903064;
    public static final int event_baidu_map_pop = 2130903065;
    /**
     * The event_ entries run 2130903064 to 2130903077. event_list_item, event_list_item_value and
     * event_list_item_value_border take 2130903072 to 2130903074, since each name extends the
     * previous one.
     */
    public static final int event_complain_list = 2130903066;
    public static final int event_complain_list_item = 2130903067;
    public static final int event_detail_list_activity = 2130903068;
    public static final int event_feedback = 2130903069;
    public static final int event_item_value = 2130903070;
    public static final int event_list_activity = 2130903071;
    public static final int event_list_item = 2130903072;
    public static final int event_list_item_value = 2130903073;
    public static final int event_list_item_value_border = 2130903074;
    public static final int event_listview_border = 2130903075;
    public static final int event_listview_item = 2130903076;
    public static final int event_sum_listview_item = 2130903077;
    public static final int exp_hint = 2130903078;
    public static final int exp_listview_item = 2130903079;
    public static final int ftp_task_ui = 2130903080;
    public static final int goods_info_name_bg = 2130903081;
    public static final int group_item_view = 2130903082;
    public static final int group_list = 2130903083;
    public static final int helpmessage = 2130903084;
    public static final int hint_edit_mem = 2130903085;
    public static final int hint_listview_item = 2130903086;
    /**
     * http_info_item (2130903087) and http_info_item1 (2130903088) are adjacent because the extra
     * digit makes the second name sort directly after the first. http_task_ui follows at
     * 2130903089.
     */
    public static final int http_info_item = 2130903087;
    public static final int http_info_item1 = 2130903088;
    public static final int http_task_ui = 2130903089;
    public static final int info_border = 2130903090;
    public static final int info_content = 2130903091;
    public static final int info_label = 2130903092;
    public static final int info_panel = 2130903093;
    public static final int info_panel_border = 2130903094;
    public static final int input_number = 2130903095;
    public static final int input_phone_number_layout = 2130903096;
    public static final int join_rank_layout = 2130903097;
    public static final int launcher = 2130903098;
    public static final int linechart_view = 2130903099;
    public static final int list_header_layout = 2130903100;
    public static final int listview_line = 2130903101;
    public static final int main_activity = 2130903102;
    public static final int meter_view = 2130903103;
    public static final int net_complain_activity = 2130903104;
    public static final int network_billboard_list_item = 2130903105;
    public static final int network_experience_layout = 2130903106;
    public static final int param_item_border = 2130903107;
    public static final int param_list_item_value = 2130903108;
    public static final int personal_center_layout = 2130903109;
    public static final int ping_task_ui = 2130903110;
    public static final int plan_history_activity = 2130903111;
    public static final int radio_coverage_task_ui = 2130903112;
    public static final int readme = 2130903113;
    public static final int scoring_rubic_list_item = 2130903114;
    public static final int session_setting_activity = 2130903115;
    public static final int shake_compare_item = 2130903116;
    public static final int shake_compare_ui = 2130903117;
    public static final int shake_edit_dialog = 2130903118;
    public static final int shake_http_task_ui = 2130903119;
    public static final int shake_status_bar = 2130903120;
    public static final int shake_title = 2130903121;
    public static final int system_setting_item = 2130903122;
    /**
     * system_setting_item, system_setting_layout and system_settings_layout are three constants,
     * 2130903122 to 2130903124, and the last two differ by one letter. system_setting_layout sorts
     * first because '_' (95) precedes 's' (115).
     */
    public static final int system_setting_layout = 2130903123;
    public static final int system_settings_layout = 2130903124;
    public static final int tab_bar_item = 2130903125;
    public static final int task_info_listview_item = 2130903126;
    public static final int task_listview_item = 2130903127;
    public static final int task_setting_activity = 2130903128;
    /**
     * The umeng_socialize_ entries form one run of 29 consecutive values, 2130903129 to
     * 2130903157, so the offset from 2130903129 equals the position in the run. The names
     * titile_bar and titile_bar_comment are kept as spelled.
     */
    public static final int umeng_socialize_actionbar = 2130903129;
    public static final int umeng_socialize_at_item = 2130903130;
    public static final int umeng_socialize_at_overlay = 2130903131;
    public static final int umeng_socialize_at_view = 2130903132;
    public static final int umeng_socialize_base_alert_dialog = 2130903133;
    public static final int umeng_socialize_base_alert_dialog_button = 2130903134;
    public static final int umeng_socialize_bind_select_dialog = 2130903135;
    public static final int umeng_socialize_comment_content = 2130903136;
    public static final int umeng_socialize_comment_detail = 2130903137;
    public static final int umeng_socialize_comment_detail_nomap = 2130903138;
    public static final int umeng_socialize_comment_item = 2130903139;
    public static final int umeng_socialize_comment_more = 2130903140;
    public static final int umeng_socialize_comment_view = 2130903141;
    public static final int umeng_socialize_composer_header = 2130903142;
    public static final int umeng_socialize_failed_load_page = 2130903143;
    public static final int umeng_socialize_full_alert_dialog = 2130903144;
    public static final int umeng_socialize_full_alert_dialog_item = 2130903145;
    public static final int umeng_socialize_full_curtain = 2130903146;
    public static final int umeng_socialize_oauth_dialog = 2130903147;
    public static final int umeng_socialize_post_comment = 2130903148;
    public static final int umeng_socialize_post_comment_platform = 2130903149;
    public static final int umeng_socialize_post_share = 2130903150;
    public static final int umeng_socialize_pull_to_refresh_header = 2130903151;
    public static final int umeng_socialize_shareboard_item = 2130903152;
    public static final int umeng_socialize_simple_spinner_item = 2130903153;
    public static final int umeng_socialize_titile_bar = 2130903154;
    public static final int umeng_socialize_titile_bar_comment = 2130903155;
    public static final int umeng_socialize_ucenter = 2130903156;
    public static final int umeng_socialize_ucenter_platform_item = 2130903157;
    /**
     * user_registration_layout holds the group maximum, 2130903158, exactly 118 above about, which
     * matches 119 entries.
     */
    public static final int user_registration_layout = 2130903158;
  }

  /**
   * Four consecutive constants, 2131034112 to 2131034115, in listed order, so the n-th is
   * 2131034111 + n. The lowest value is 65536 above that of Animations (2131034112 - 2130968576).
   */
  public static final class Raw
  {
    public static final int newinfo = 2131034112;
    /**
     * shake, shake_begin and shake_done are 2131034113 to 2131034115. The bare name comes first
     * because it is a prefix of the other two, and begin sorts before done.
     */
    public static final int shake = 2131034113;
    public static final int shake_begin = 2131034114;
    public static final int shake_done = 2131034115;
  }

  /**
   * The largest group: 527 constants with values between 2131230720 (preference_key_iat_engine)
   * and 2131231246, a span of exactly 527 values. Names are in character-code order, so
   * uppercase-led segments such as str_KPI_ come before lowercase ones such as str_abnomal_reason,
   * while the values follow no listed order. The lowest value is 65536 above that of Dimens
   * (2131230720 - 2131165184).
   */
  public static final class Strings
  {
    /**
     * app_id is 2131230724, directly after the four preference_ entries, while app_name, listed
     * next, is 2131230732, eight higher. app_name_en (2131230726) is one below app_name_cn
     * (2131230727) even though it sorts after it.
     */
    public static final int app_id = 2131230724;
    public static final int app_name = 2131230732;
    public static final int app_name_cn = 2131230727;
    public static final int app_name_en = 2131230726;
    public static final int app_str_share_cancel = 2131231107;
    public static final int app_str_share_failed = 2131231106;
    public static final int app_str_share_success = 2131231105;
    public static final int application_recommend_title_txt = 2131231183;
    public static final int com_facebook_loading = 2131231246;
    public static final int detail_info = 2131230731;
    public static final int dummy_button = 2131230963;
    public static final int dummy_content = 2131230962;
    public static final int main_application_recommend_txt = 2131231182;
    /**
     * This menu_settings (2131230728) shares its simple name with Ids.menu_settings (2131427792).
     * Statically importing both makes every unqualified use ambiguous, so references must keep the
     * enclosing class.
     */
    public static final int menu_settings = 2131230728;
    public static final int preference_default_iat_engine = 2131230721;
    public static final int preference_default_iat_rate = 2131230722;
    /**
     * The four preference_ entries are numbered key_iat_engine 2131230720, default_iat_engine
     * 2131230721, default_iat_rate 2131230722 and key_iat_rate 2131230723. These are the lowest
     * four values in the group.
     */
    public static final int preference_key_iat_engine = 2131230720;
    public static final int preference_key_iat_rate = 2131230723;
    /**
     * The pull_to_refresh_ strings take 2131231188 to 2131231191 in the order pull, release,
     * refreshing, tap. In the listing, refreshing comes before release.
     */
    public static final int pull_to_refresh_pull_label = 2131231188;
    public static final int pull_to_refresh_refreshing_label = 2131231190;
    public static final int pull_to_refresh_release_label = 2131231189;
    public static final int pull_to_refresh_tap_label = 2131231191;
    public static final int setting_str_app_action = 2131231161;
    public static final int setting_str_app_action_introduce = 2131231163;
    public static final int setting_str_app_action_introduce_net_drop = 2131231165;
    public static final int setting_str_app_action_introduce_net_experience = 2131231164;
    public static final int setting_str_app_action_introduce_shark = 2131231167;
    public static final int setting_str_app_action_introduce_shark_img = 2131231168;
    public static final int setting_str_app_action_introduce_user = 2131231166;
    public static final int setting_str_app_item_message = 2131231162;
    public static final int setting_str_help_document = 2131231160;
    public static final int setting_str_help_message = 2131231159;
    /**
     * The shake_str_ entries mirror the str_ entries with the same suffix at a fixed distance of
     * 21: shake_str_slowspd is 2131231148 and str_slowspd is 2131231127. The same gap holds for
     * carspd, trainspd, topsspd and the four _message pairs. In both sets, values go slow, car,
     * train, tops for the spd names, then the same for the message names.
     */
    public static final int shake_str_car_message = 2131231153;
    public static final int shake_str_carspd = 2131231149;
    public static final int shake_str_slow_message = 2131231152;
    public static final int shake_str_slowspd = 2131231148;
    public static final int shake_str_tops_message = 2131231155;
    public static final int shake_str_topsspd = 2131231151;
    public static final int shake_str_train_message = 2131231154;
    public static final int shake_str_trainspd = 2131231150;
    public static final int shake_testing_content = 2131231186;
    public static final int shake_testing_txt = 2131231185;
    /**
     * Up and down speed strings come in adjacent pairs with up one below down. 2g is at 2131230874
     * and 2131230875, 3g at 2131230876 and 2131230877, 4g at 2131230878 and 2131230879, and
     * str_wifi_up_speed and str_wifi_down_speed at 2131230880 and 2131230881.
     */
    public static final int str_2g_down_speed = 2131230875;
    /**
     * The weak_signal and out_of_service strings are numbered 3g before 2g: str_3g_weak_signal
     * 2131230843, str_2g_weak_signal 2131230844, str_3g_out_of_service 2131230845 and
     * str_2g_out_of_service 2131230846.
     */
    public static final int str_2g_out_of_service = 2131230846;
    public static final int str_2g_up_speed = 2131230874;
    public static final int str_2g_weak_signal = 2131230844;
    public static final int str_3g_down_speed = 2131230877;
    public static final int str_3g_out_of_service = 2131230845;
    public static final int str_3g_up_speed = 2131230876;
    public static final int str_3g_weak_signal = 2131230843;
    public static final int str_4g_down_speed = 2131230879;
    public static final int str_4g_up_speed = 2131230878;
    public static final int str_App_Data_Speed = 2131230894;
    public static final int str_BaseStation_Number = 2131230968;
    /**
     * The str_KPI_ entries are not contiguous. Most lie between 2131230861 (str_KPI_name) and
     * 2131230893 (str_KPI_incoming_ems), but the _Cnt and call _duration variants sit at
     * 2131230989 to 2131230994. So str_KPI_incoming_call_Cnt (2131230989) is 103 above
     * str_KPI_incoming_call (2131230886).
     */
    public static final int str_KPI_addition = 2131230864;
    public static final int str_KPI_app_data_speed = 2131230884;
    public static final int str_KPI_call_voice = 2131230891;
    public static final int str_KPI_dch_2g_establish_duration = 2131230871;
    public static final int str_KPI_dch_3g_establish_duration = 2131230872;
    public static final int str_KPI_dch_wifi_establish_duration = 2131230873;
    public static final int str_KPI_duration = 2131230863;
    public static final int str_KPI_ems_voice = 2131230890;
    public static final int str_KPI_incoming_call = 2131230886;
    public static final int str_KPI_incoming_call_Cnt = 2131230989;
    public static final int str_KPI_incoming_call_duration = 2131230991;
    public static final int str_KPI_incoming_ems = 2131230893;
    public static final int str_KPI_incoming_sms = 2131230888;
    public static final int str_KPI_incoming_sms_Cnt = 2131230993;
    public static final int str_KPI_mms_received_addition = 2131230870;
    public static final int str_KPI_mms_sent_duration = 2131230869;
    public static final int str_KPI_mo_call_duration = 2131230865;
    public static final int str_KPI_mt_call_duration = 2131230866;
    public static final int str_KPI_name = 2131230861;
    public static final int str_KPI_net_switch_2G_3G_duration = 2131230882;
    public static final int str_KPI_net_switch_3G_2G_duration = 2131230883;
    public static final int str_KPI_original_call = 2131230885;
    public static final int str_KPI_original_call_Cnt = 2131230990;
    public static final int str_KPI_original_call_duration = 2131230992;
    public static final int str_KPI_original_ems = 2131230892;
    public static final int str_KPI_original_sms = 2131230887;
    public static final int str_KPI_original_sms_Cnt = 2131230994;
    public static final int str_KPI_sms_sent_duration = 2131230867;
    public static final int str_KPI_sms_sent_received_addition = 2131230868;
    public static final int str_KPI_sms_voice = 2131230889;
    public static final int str_KPI_time = 2131230862;
    public static final int str_Sector_Number = 2131230969;
    /**
     * str_abnomal_reason and str_abnormal are kept as spelled and are far apart numerically, at
     * 2131230903 and 2131230939.
     */
    public static final int str_abnomal_reason = 2131230903;
    public static final int str_abnormal = 2131230939;
    public static final int str_all_bs = 2131230976;
    public static final int str_app_duration = 2131230859;
    public static final int str_app_explaination = 2131230951;
    public static final int str_app_flow = 2131230860;
    public static final int str_app_name = 2131230857;
    public static final int str_app_time = 2131230858;
    public static final int str_assist_msg = 2131230775;
    public static final int str_automatic_location = 2131231078;
    public static final int str_base_map = 2131231025;
    public static final int str_begin_down_package = 2131231175;
    public static final int str_behavior = 2131230945;
    public static final int str_behavior_list = 2131230930;
    public static final int str_bmai = 2131230923;
    public static final int str_bob_test = 2131231085;
    public static final int str_bs_2g = 2131230973;
    public static final int str_bs_3g = 2131230974;
    public static final int str_bs_4g = 2131230975;
    public static final int str_bs_Location = 2131230809;
    public static final int str_bs_configuration = 2131231019;
    public static final int str_bs_indoor = 2131230970;
    public static final int str_bs_manual_upload = 2131231020;
    public static final int str_bs_map_hint_bid = 2131231015;
    public static final int str_bs_map_hint_ci = 2131231017;
    public static final int str_bs_map_hint_enbid = 2131230980;
    public static final int str_bs_map_hint_lac = 2131231016;
    public static final int str_bs_map_hint_lteci = 2131230981;
    public static final int str_bs_map_hint_name = 2131231011;
    public static final int str_bs_map_hint_nid = 2131231014;
    public static final int str_bs_map_hint_pci = 2131230982;
    public static final int str_bs_map_hint_sid = 2131231013;
    public static final int str_bs_map_hint_tac = 2131230979;
    public static final int str_bs_map_hint_type = 2131231012;
    public static final int str_bs_map_no_map_data = 2131231010;
    public static final int str_bs_not_found = 2131231179;
    public static final int str_bs_outdoor = 2131230971;
    public static final int str_bs_tunnel = 2131230972;
    public static final int str_bssid = 2131230815;
    public static final int str_business_statistics = 2131230988;
    public static final int str_button_upload = 2131231002;
    public static final int str_call_failed = 2131231057;
    public static final int str_call_setup_fail = 2131230835;
    public static final int str_call_single = 2131231060;
    public static final int str_cancel = 2131230934;
    public static final int str_car_message = 2131231132;
    public static final int str_carspd = 2131231128;
    public static final int str_cause = 2131230822;
    public static final int str_cause_type = 2131230942;
    public static final int str_cdma_rssi = 2131230913;
    public static final int str_cdma_weak_signal = 2131230838;
    public static final int str_china_mobile = 2131230918;
    public static final int str_china_tele = 2131230920;
    public static final int str_china_unicom = 2131230919;
    public static final int str_click_change = 2131230956;
    /**
     * str_complain through str_complain_upload_fail take 2131231038 to 2131231042, with sucess
     * (kept as spelled) one below fail in both pairs. The feedback pair repeats this:
     * str_feedback_sucess is 2131231047 and str_feedback_fail is 2131231048.
     */
    public static final int str_complain = 2131231038;
    public static final int str_complain_begin_location = 2131231108;
    public static final int str_complain_begin_upload = 2131231109;
    public static final int str_complain_fail = 2131231040;
    public static final int str_complain_phone_num = 2131231053;
    public static final int str_complain_sucess = 2131231039;
    public static final int str_complain_upload_fail = 2131231042;
    public static final int str_complain_upload_sucess = 2131231041;
    public static final int str_copyright = 2131230729;
    public static final int str_copyright_ao_wei = 2131230730;
    public static final int str_copyright_tips = 2131230733;
    public static final int str_coverage = 2131230986;
    public static final int str_curr_dt = 2131231043;
    public static final int str_curr_location = 2131231181;
    public static final int str_curr_net = 2131230943;
    public static final int str_data_cnnt_drop_fail = 2131230833;
    public static final int str_data_cnnt_fail = 2131230834;
    public static final int str_data_experience = 2131230753;
    public static final int str_data_failed = 2131231063;
    public static final int str_data_netype = 2131230820;
    public static final int str_debug_url = 2131231087;
    public static final int str_decompression_finished = 2131231032;
    public static final int str_delay = 2131230904;
    public static final int str_details_describe = 2131231076;
    public static final int str_dialog_begin_check_ver = 2131231172;
    public static final int str_dialog_bs_map_local_locate_fail_hint = 2131231007;
    public static final int str_dialog_confirm_cancel_upgrade = 2131231178;
    public static final int str_dialog_confirm_down_package = 2131231173;
    public static final int str_dialog_data_hint = 2131230978;
    public static final int str_dialog_download_bs_data_hint = 2131231008;
    public static final int str_dialog_event_pause = 2131231142;
    public static final int str_dialog_exit_map = 2131231037;
    public static final int str_dialog_exit_query = 2131230832;
    public static final int str_dialog_get_local_locate_hint = 2131231009;
    public static final int str_dialog_hint = 2131230977;
    public static final int str_dialog_network_hint = 2131231169;
    public static final int str_dialog_upgrade_is_ative_hint = 2131231187;
    public static final int str_discrination = 2131231071;
    public static final int str_download_confirm = 2131231035;
    public static final int str_download_confirm_override = 2131231036;
    public static final int str_download_exception = 2131231028;
    public static final int str_download_finished = 2131231029;
    public static final int str_download_speed = 2131230908;
    public static final int str_duration = 2131230909;
    public static final int str_duration_count = 2131230910;
    public static final int str_ecio = 2131230813;
    public static final int str_email_address = 2131231054;
    public static final int str_evdo_rssi = 2131230914;
    public static final int str_exp_ID = 2131230806;
    public static final int str_exp_cannt_edit = 2131231101;
    public static final int str_exp_lon_lat_info = 2131231006;
    public static final int str_exp_map_screen_snap = 2131231140;
    public static final int str_exp_name = 2131230805;
    public static final int str_exp_position = 2131230996;
    public static final int str_exp_position_str = 2131230998;
    public static final int str_exp_position_tips = 2131230997;
    public static final int str_exp_reason_time_out = 2131230847;
    public static final int str_exp_share_content = 2131231103;
    public static final int str_exp_sub_type_list = 2131231125;
    /**
     * The ten str_exp_sum_type_ strings are consecutive, 2131231115 to 2131231124. Their numeric
     * order is weak_signal, no_signal, call_drop, call_setup_fail, data_drop, data_cnnt_fail,
     * sms_fail, mms_fail, net_down, net_switch_timeout, not the listed order.
     * str_exp_sub_type_list follows at 2131231125.
     */
    public static final int str_exp_sum_type_call_drop = 2131231117;
    public static final int str_exp_sum_type_call_setup_fail = 2131231118;
    public static final int str_exp_sum_type_data_cnnt_fail = 2131231120;
    public static final int str_exp_sum_type_data_drop = 2131231119;
    public static final int str_exp_sum_type_mms_fail = 2131231122;
    public static final int str_exp_sum_type_net_down = 2131231123;
    public static final int str_exp_sum_type_net_switch_timeout = 2131231124;
    public static final int str_exp_sum_type_no_signal = 2131231116;
    public static final int str_exp_sum_type_sms_fail = 2131231121;
    public static final int str_exp_sum_type_weak_signal = 2131231115;
    public static final int str_exp_time = 2131230807;
    public static final int str_explist_hint_scollup = 2131231004;
    public static final int str_fee_problem = 2131231050;
    public static final int str_feedback_content = 2131231055;
    public static final int str_feedback_fail = 2131231048;
    public static final int str_feedback_sucess = 2131231047;
    public static final int str_feedback_suggestion = 2131231056;
    public static final int str_fetching_exp_lon_lat_info = 2131231005;
    public static final int str_first_item = 2131230952;
    public static final int str_fourth_item = 2131230955;
    /**
     * The str_frequency_ strings are numbered once 2131231082, several_times 2131231083 and always
     * 2131231084. Their listing order is always, once, several_times.
     */
    public static final int str_frequency_always = 2131231084;
    public static final int str_frequency_once = 2131231082;
    public static final int str_frequency_several_times = 2131231083;
    public static final int str_frequent_occur = 2131231045;
    public static final int str_general_experience = 2131230754;
    public static final int str_gift_problem = 2131231069;
    /**
     * The sixteen str_global_ entries fill 2131230778 to 2131230793 with no gap, from
     * str_global_view up to str_global_running, in an order unrelated to their names.
     * str_global_yes (2131230779) is one below str_global_no (2131230780).
     */
    public static final int str_global_add = 2131230781;
    public static final int str_global_alert = 2131230790;
    public static final int str_global_cancel = 2131230792;
    public static final int str_global_commit = 2131230791;
    public static final int str_global_confirm = 2131230786;
    public static final int str_global_delete = 2131230788;
    public static final int str_global_finish = 2131230787;
    public static final int str_global_no = 2131230780;
    public static final int str_global_ok = 2131230785;
    public static final int str_global_returned = 2131230783;
    public static final int str_global_running = 2131230793;
    public static final int str_global_saved = 2131230782;
    public static final int str_global_stop = 2131230784;
    public static final int str_global_upload = 2131230789;
    public static final int str_global_view = 2131230778;
    public static final int str_global_yes = 2131230779;
    public static final int str_gps = 2131230808;
    public static final int str_gsm_weak_signal = 2131230839;
    public static final int str_height = 2131230900;
    public static final int str_help = 2131231156;
    public static final int str_hint_edit_finish = 2131231098;
    public static final int str_hint_edit_location_indoor = 2131231094;
    public static final int str_hint_edit_location_mem = 2131231092;
    public static final int str_hint_edit_location_outdoor = 2131231093;
    public static final int str_hint_edit_other_mem = 2131231095;
    public static final int str_hint_exception_sum = 2131231091;
    public static final int str_hint_mem_title = 2131231097;
    public static final int str_hint_position = 2131231136;
    public static final int str_hint_voice_reg = 2131231096;
    public static final int str_hmu_version_external = 2131230725;
    /**
     * str_hour (2131230935), str_minute (2131230936) and str_second (2131230937) are consecutive,
     * although their names sit far apart in the listing. str_next follows at 2131230938.
     */
    public static final int str_hour = 2131230935;
    public static final int str_illegal_fee = 2131231067;
    public static final int str_illegal_install = 2131230933;
    public static final int str_illegal_transaction = 2131231068;
    public static final int str_information = 2131230984;
    public static final int str_information_list = 2131230961;
    public static final int str_initing = 2131230995;
    public static final int str_input_details = 2131231077;
    public static final int str_input_nickname_tips = 2131230740;
    public static final int str_input_number = 2131230777;
    public static final int str_input_phone_num_error_tips = 2131230742;
    public static final int str_input_phone_num_tips = 2131230741;
    public static final int str_install_app_name = 2131230855;
    public static final int str_install_app_package = 2131230856;
    public static final int str_join_rank = 2131230762;
    public static final int str_km_hour = 2131230960;
    public static final int str_lac_ci = 2131230811;
    public static final int str_lat = 2131230899;
    public static final int str_list_of_net_ab = 2131230926;
    public static final int str_load_data_failed = 2131230737;
    public static final int str_loading_data = 2131230738;
    public static final int str_location = 2131230941;
    public static final int str_location_mem = 2131231100;
    public static final int str_lon = 2131230898;
    public static final int str_low_call = 2131231059;
    public static final int str_main_des_message = 2131231145;
    public static final int str_main_remind = 2131231147;
    public static final int str_main_statement = 2131231146;
    public static final int str_map_exp_share_content = 2131231104;
    public static final int str_marks = 2131230765;
    public static final int str_marks_info_default_tips = 2131230766;
    public static final int str_marks_rank = 2131230760;
    public static final int str_marks_rank_info = 2131230767;
    public static final int str_mca_ip = 2131230817;
    public static final int str_menu_about = 2131230826;
    public static final int str_menu_aboutsetting = 2131230827;
    public static final int str_menu_asc = 2131231086;
    public static final int str_menu_asc_config = 2131231138;
    public static final int str_menu_asc_history = 2131231139;
    public static final int str_menu_debug_enabled = 2131231088;
    public static final int str_menu_debug_url = 2131231089;
    public static final int str_menu_exit = 2131230828;
    public static final int str_menu_settings = 2131230823;
    public static final int str_menu_shake_contrast = 2131231143;
    public static final int str_menu_shake_contrast_evaluation = 2131231144;
    public static final int str_menu_str = 2131230825;
    public static final int str_menu_test_clear_emtest = 2131230830;
    public static final int str_menu_test_emtest = 2131230831;
    public static final int str_menu_test_read_emtest = 2131230829;
    public static final int str_menu_upload = 2131230824;
    public static final int str_meter = 2131230959;
    public static final int str_millisecond = 2131230905;
    public static final int str_minute = 2131230936;
    public static final int str_mms_experience = 2131230752;
    public static final int str_mms_sent_fail = 2131230837;
    public static final int str_mobile_netype = 2131230819;
    public static final int str_monitoring = 2131230925;
    public static final int str_msg_failed = 2131231065;
    public static final int str_my_nickname = 2131230756;
    public static final int str_my_nickname_hint = 2131230758;
    public static final int str_need_reg_user = 2131230745;
    public static final int str_net_abnormal = 2131230944;
    public static final int str_net_data_loading = 2131230748;
    public static final int str_net_drop_to_2g = 2131230841;
    public static final int str_net_experience = 2131230985;
    public static final int str_net_failed = 2131231061;
    public static final int str_net_kpi_list = 2131230928;
    public static final int str_net_problem = 2131231051;
    public static final int str_net_rank = 2131230761;
    /**
     * The eleven str_net_type_ strings fill 2131230794 to 2131230804. unknown comes first at
     * 2131230794, then three blocks of three, each ordered 2g, 3g, wlan, and
     * str_net_type_Local_wlan last at 2131230804. Local_wlan is listed first because uppercase 'L'
     * sorts before lowercase letters.
     */
    public static final int str_net_type_Local_wlan = 2131230804;
    public static final int str_net_type_ct_2g = 2131230798;
    public static final int str_net_type_ct_3g = 2131230799;
    public static final int str_net_type_ct_wlan = 2131230800;
    public static final int str_net_type_mobile_2g = 2131230795;
    public static final int str_net_type_mobile_3g = 2131230796;
    public static final int str_net_type_mobile_wlan = 2131230797;
    public static final int str_net_type_unicom_2g = 2131230801;
    public static final int str_net_type_unicom_3g = 2131230802;
    public static final int str_net_type_unicom_wlan = 2131230803;
    public static final int str_net_type_unknown = 2131230794;
    public static final int str_netspeed_compare = 2131231135;
    public static final int str_network = 2131230895;
    public static final int str_network_experience_info = 2131230769;
    public static final int str_network_kpi = 2131230947;
    public static final int str_network_para = 2131230915;
    public static final int str_network_rank_info = 2131230768;
    public static final int str_network_type = 2131230917;
    public static final int str_new_exp_event_remind = 2131230772;
    public static final int str_new_exp_msg = 2131230773;
    public static final int str_new_exp_sound_remind = 2131230771;
    public static final int str_next = 2131230938;
    public static final int str_nick_name = 2131231021;
    public static final int str_nid_ci = 2131230810;
    public static final int str_no_behavior = 2131230931;
    public static final int str_no_net_ab = 2131230927;
    public static final int str_no_net_kpi = 2131230929;
    public static final int str_no_space_exception = 2131231090;
    public static final int str_notice = 2131230924;
    public static final int str_occur_frequency = 2131231081;
    public static final int str_occur_location = 2131231073;
    public static final int str_occur_time = 2131231072;
    public static final int str_operator = 2131230916;
    public static final int str_other_location = 2131231046;
    public static final int str_other_mem = 2131231099;
    public static final int str_others = 2131231066;
    public static final int str_out_of_service = 2131230842;
    public static final int str_outofservice_time = 2131230967;
    public static final int str_para_list = 2131230958;
    public static final int str_personal = 2131230983;
    public static final int str_personal_center = 2131230755;
    public static final int str_personal_center_phone_num = 2131230757;
    public static final int str_phone_num = 2131231023;
    public static final int str_phone_num_empty = 2131231033;
    public static final int str_phone_num_error = 2131231034;
    public static final int str_phone_num_hint = 2131230759;
    public static final int str_phone_number = 2131230957;
    public static final int str_poor_net = 2131231062;
    public static final int str_poor_service = 2131231070;
    public static final int str_poor_wifi = 2131231064;
    public static final int str_position = 2131230902;
    public static final int str_precision = 2131230897;
    public static final int str_private = 2131230948;
    public static final int str_problem = 2131231075;
    public static final int str_problem_type = 2131231074;
    public static final int str_processinging_data = 2131230739;
    public static final int str_quit_app = 2131230949;
    public static final int str_ranking = 2131230763;
    /**
     * str_reg_success and str_reg_fail are 2131231026 and 2131231027, while str_reg_user_success
     * and str_reg_user_failed are 2131230743 and 2131230744; str_reg_time_out_fail sits apart at
     * 2131231171. In both pairs, success is one below the failure entry.
     */
    public static final int str_reg_fail = 2131231027;
    public static final int str_reg_success = 2131231026;
    public static final int str_reg_time_out_fail = 2131231171;
    public static final int str_reg_user_failed = 2131230744;
    public static final int str_reg_user_success = 2131230743;
    public static final int str_relev = 2131230821;
    public static final int str_reload = 2131231126;
    /**
     * The five str_report_ strings fill 2131231110 to 2131231114 in the order begin_upload,
     * upload_failed, upload_ok, upload_exist, upload_no_task. They follow
     * str_complain_begin_location (2131231108) and str_complain_begin_upload (2131231109).
     */
    public static final int str_report_begin_upload = 2131231110;
    public static final int str_report_upload_exist = 2131231113;
    public static final int str_report_upload_failed = 2131231111;
    public static final int str_report_upload_no_task = 2131231114;
    public static final int str_report_upload_ok = 2131231112;
    public static final int str_resident_time = 2131230966;
    public static final int str_rssi = 2131230912;
    public static final int str_rx_power = 2131230896;
    public static final int str_save_finished = 2131231031;
    public static final int str_saveing = 2131231030;
    public static final int str_scores = 2131230736;
    public static final int str_scoring_rubrics = 2131230735;
    public static final int str_second = 2131230937;
    public static final int str_second_item = 2131230953;
    public static final int str_service_problem = 2131231052;
    public static final int str_service_testing = 2131230987;
    public static final int str_service_type = 2131230906;
    public static final int str_set_dt = 2131231044;
    public static final int str_shake_network = 2131231180;
    public static final int str_shared = 2131231102;
    public static final int str_sid = 2131230812;
    public static final int str_signal = 2131231079;
    public static final int str_signal_experience = 2131230749;
    public static final int str_slow_message = 2131231131;
    public static final int str_slowspd = 2131231127;
    public static final int str_sms_experience = 2131230751;
    public static final int str_sms_sent_fail = 2131230836;
    public static final int str_snr = 2131230814;
    public static final int str_speed = 2131230901;
    public static final int str_ssid = 2131230816;
    public static final int str_start = 2131231137;
    public static final int str_stop_call = 2131231058;
    public static final int str_stop_exp_fetch = 2131231141;
    public static final int str_system_setting = 2131230946;
    public static final int str_system_version = 2131231080;
    public static final int str_tab_appusing = 2131230850;
    public static final int str_tab_exp = 2131230848;
    public static final int str_tab_installist = 2131230851;
    public static final int str_tab_kpi = 2131230849;
    public static final int str_tab_webpage = 2131230852;
    public static final int str_third_item = 2131230954;
    public static final int str_throughput = 2131230911;
    public static final int str_time = 2131230940;
    public static final int str_time_minutes = 2131230965;
    public static final int str_title_exp_info = 2131230774;
    public static final int str_title_settings = 2131230776;
    public static final int str_tops_message = 2131231134;
    public static final int str_topsspd = 2131231130;
    public static final int str_train_message = 2131231133;
    public static final int str_trainspd = 2131231129;
    public static final int str_unknown = 2131230921;
    public static final int str_unknown_net = 2131230922;
    public static final int str_update_user_failed = 2131230747;
    public static final int str_update_user_success = 2131230746;
    public static final int str_update_version = 2131230932;
    public static final int str_updating_bs = 2131231024;
    /**
     * The upgrade strings are scattered: str_upgrade_down_fail 2131231174,
     * str_upgrade_check_ver_fail 2131231176 and str_upgrade_no_new_version 2131231177.
     * str_begin_down_package (2131231175) sits between the first two, and
     * str_dialog_confirm_cancel_upgrade (2131231178) comes after.
     */
    public static final int str_upgrade_check_ver_fail = 2131231176;
    public static final int str_upgrade_down_fail = 2131231174;
    public static final int str_upgrade_no_new_version = 2131231177;
    /**
     * str_upload_exception, str_upload_success, str_upload_fail and str_button_upload are
     * 2131230999 to 2131231002, with str_uploading at 2131231003. These five share one block
     * although their names sit far apart in the list.
     */
    public static final int str_upload_exception = 2131230999;
    public static final int str_upload_fail = 2131231001;
    public static final int str_upload_speed = 2131230907;
    public static final int str_upload_success = 2131231000;
    public static final int str_uploading = 2131231003;
    public static final int str_user_company = 2131231022;
    public static final int str_user_registration = 2131231018;
    public static final int str_user_upgrade = 2131231170;
    public static final int str_username = 2131230764;
    public static final int str_version = 2131230950;
    public static final int str_version_external = 2131230770;
    public static final int str_version_message = 2131231158;
    public static final int str_version_update = 2131231157;
    public static final int str_voice_experience = 2131230750;
    public static final int str_weak_signal_cause = 2131230840;
    public static final int str_webpage_time = 2131230854;
    public static final int str_webpage_url = 2131230853;
    public static final int str_wifi_down_speed = 2131230881;
    public static final int str_wifi_problem = 2131231049;
    public static final int str_wifi_up_speed = 2131230880;
    public static final int str_wlan_rssi = 2131230818;
    public static final int text_login_fail = 2131230734;
    public static final int title_activity_splash = 2131230964;
    /**
     * umeng_example_home_btn_plus, 2131231239, sits inside the umeng_socialize_ block, which
     * covers 2131231192 to 2131231245. The single value above that block, 2131231246, is the group
     * maximum.
     */
    public static final int umeng_example_home_btn_plus = 2131231239;
    public static final int umeng_socialize_back = 2131231195;
    public static final int umeng_socialize_cancel_btn_str = 2131231242;
    public static final int umeng_socialize_comment = 2131231193;
    public static final int umeng_socialize_comment_detail = 2131231194;
    public static final int umeng_socialize_content_hint = 2131231241;
    public static final int umeng_socialize_friends = 2131231197;
    public static final int umeng_socialize_img_des = 2131231244;
    public static final int umeng_socialize_login = 2131231208;
    public static final int umeng_socialize_login_qq = 2131231207;
    public static final int umeng_socialize_msg_hor = 2131231203;
    public static final int umeng_socialize_msg_min = 2131231202;
    public static final int umeng_socialize_msg_sec = 2131231201;
    public static final int umeng_socialize_near_At = 2131231196;
    public static final int umeng_socialize_network_break_alert = 2131231192;
    public static final int umeng_socialize_send = 2131231198;
    public static final int umeng_socialize_send_btn_str = 2131231243;
    public static final int umeng_socialize_share = 2131231245;
    public static final int umeng_socialize_share_content = 2131231206;
    public static final int umeng_socialize_text_add_custom_platform = 2131231238;
    public static final int umeng_socialize_text_authorize = 2131231210;
    public static final int umeng_socialize_text_choose_account = 2131231209;
    public static final int umeng_socialize_text_comment_hint = 2131231214;
    /**
     * The umeng_socialize_text_*_key entries run 2131231230 to 2131231237. The
     * umeng_socialize_text_waitting_ entries, kept as spelled, cover 2131231221 to 2131231228 plus
     * 2131231240.
     */
    public static final int umeng_socialize_text_douban_key = 2131231235;
    public static final int umeng_socialize_text_friend_list = 2131231215;
    public static final int umeng_socialize_text_loading_message = 2131231229;
    public static final int umeng_socialize_text_login_fail = 2131231213;
    public static final int umeng_socialize_text_qq_key = 2131231232;
    public static final int umeng_socialize_text_qq_zone_key = 2131231233;
    public static final int umeng_socialize_text_renren_key = 2131231234;
    public static final int umeng_socialize_text_sina_key = 2131231231;
    public static final int umeng_socialize_text_tencent_key = 2131231230;
    public static final int umeng_socialize_text_tencent_no_connection = 2131231217;
    public static final int umeng_socialize_text_tencent_no_install = 2131231220;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131231218;
    public static final int umeng_socialize_text_tencent_version_no_match = 2131231219;
    public static final int umeng_socialize_text_ucenter = 2131231212;
    public static final int umeng_socialize_text_unauthorize = 2131231211;
    public static final int umeng_socialize_text_visitor = 2131231216;
    public static final int umeng_socialize_text_waitting = 2131231221;
    public static final int umeng_socialize_text_waitting_message = 2131231228;
    public static final int umeng_socialize_text_waitting_qq = 2131231226;
    public static final int umeng_socialize_text_waitting_redirect = 2131231227;
    public static final int umeng_socialize_text_waitting_share = 2131231240;
    public static final int umeng_socialize_text_waitting_weixin = 2131231222;
    public static final int umeng_socialize_text_waitting_weixin_circle = 2131231223;
    public static final int umeng_socialize_text_waitting_yixin = 2131231224;
    public static final int umeng_socialize_text_waitting_yixin_circle = 2131231225;
    public static final int umeng_socialize_text_weixin_circle_key = 2131231237;
    public static final int umeng_socialize_text_weixin_key = 2131231236;
    public static final int umeng_socialize_tip_blacklist = 2131231199;
    public static final int umeng_socialize_tip_loginfailed = 2131231200;
    public static final int umeng_socialize_ucenter_login_title_guide = 2131231204;
    public static final int umeng_socialize_ucenter_login_title_platform = 2131231205;
    /**
     * webview_error_message is last by character code but not the largest value. At 2131231184 it
     * sits between application_recommend_title_txt (2131231183) and shake_testing_txt
     * (2131231185).
     */
    public static final int webview_error_message = 2131231184;
  }

  /**
   * Twenty-two constants that, once sorted, fill 2131296256 to 2131296277 with no gap or repeat.
   * The lowest value is 65536 above that of Strings (2131296256 - 2131230720). Uppercase-led names
   * are listed before btn_text_style and the umeng_socialize_ entries.
   */
  public static final class Styles
  {
    public static final int AppTheme = 2131296256;
    /**
     * ButtonBar is 2131296258 and ButtonBarButton is 2131296257, so the longer name sorts after
     * the shorter one but has the lower value. AppTheme, at 2131296256, is the group minimum.
     */
    public static final int ButtonBar = 2131296258;
    public static final int ButtonBarButton = 2131296257;
    public static final int FullscreenTheme = 2131296259;
    public static final int MyCheckBox = 2131296264;
    public static final int MyTheme = 2131296262;
    public static final int ShareCompareRatingBar = 2131296263;
    /**
     * Theme_Asc is 2131296260. Theme_UMDialog (2131296273) is one below Theme_UMDefault
     * (2131296274), opposite to their listed order. MyTheme (2131296262) and MyCheckBox
     * (2131296264) straddle ShareCompareRatingBar at 2131296263.
     */
    public static final int Theme_Asc = 2131296260;
    public static final int Theme_UMDefault = 2131296274;
    public static final int Theme_UMDialog = 2131296273;
    public static final int btn_text_style = 2131296261;
    /**
     * The eleven umeng_socialize_ styles cover 2131296265 to 2131296277 except 2131296273 and
     * 2131296274, which belong to Theme_UMDialog and Theme_UMDefault. The group maximum,
     * 2131296277, is umeng_socialize_edit_padding.
     */
    public static final int umeng_socialize_action_bar_item_im = 2131296266;
    public static final int umeng_socialize_action_bar_item_tv = 2131296267;
    public static final int umeng_socialize_action_bar_itemlayout = 2131296265;
    public static final int umeng_socialize_dialog_anim_fade = 2131296271;
    public static final int umeng_socialize_dialog_animations = 2131296270;
    public static final int umeng_socialize_divider = 2131296275;
    public static final int umeng_socialize_edit_padding = 2131296277;
    public static final int umeng_socialize_list_item = 2131296276;
    public static final int umeng_socialize_popup_dialog = 2131296269;
    public static final int umeng_socialize_popup_dialog_anim = 2131296268;
    public static final int umeng_socialize_shareboard_animation = 2131296272;
  }

  /**
   * Declares no constants, so any field reference through ResourceIds.Attrs fails to compile. It
   * can still be named as a type.
   */
  public static final class Attrs
  {
  }

  /**
   * Holds a single constant, 2131361792, which is 65536 above the lowest value in Styles and 65536
   * below the lowest value in Ids. This keeps the same band spacing as the other groups.
   */
  public static final class Xml2
  {
    /**
     * This activity_main shares its simple name with Layouts.activity_main (2130903047), and the
     * two values differ, so each use must name the enclosing class.
     */
    public static final int activity_main = 2131361792;
  }
}
