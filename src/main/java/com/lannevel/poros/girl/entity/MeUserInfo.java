/*
 * Holds one user's profile and account state as plain mutable fields, each read through a getter
 * and written through a setter, with logic in only one getter. Fields are set one at a time;
 * nothing checks values or keeps related fields in step, so balance and coin, or score and
 * score_count, can disagree. The class is abstract and extends BaseBean, so it is created only
 * through a subclass. Until set, String fields are null, booleans false and numeric fields zero.
 */
package com.lannevel.poros.girl.entity;

public abstract class MeUserInfo extends BaseBean {

  private String account_token;
  private String age_level;
  private String apply_for_anchor_h5;
  private String apply_for_anchor_icon;
  private String avatar_border;
  private String avatar_url;
  /**
   * balance is a long while coin is a String; they are separate fields and no method converts
   * between them.
   */
  private long balance;
  private boolean certification;//是否认证
  private String coin;
  private String couple_room_id;
  private boolean enable_create_family;
  private boolean fill_in_info;
  private boolean fresh_female_test;
  private String game_level;
  /**
   * A raw int; this class defines no constants or range check, so any int is stored.
   */
  private int gender;
  private int gift_card_cnt;
  private String guild_name;
  private String hpjy_game_area;
  private String hpjy_game_nick;
  private String im_account;
  private String im_token;
  private String in_family;
  private String internal_role; // 职务
  private boolean is_admin;
  private boolean is_assistant;
  private boolean is_live_unactive_user; // 是否非活跃主播
  private boolean is_super_admin;
  private boolean is_video_female;
  private String join_guild_id;
  private String master_id;
  private boolean new_reg_user;
  private boolean new_user;
  private String nick_name;
  private String own_family;
  private String phone;
  private boolean push_fans_msg; // 是否接收粉丝
  private String rcv_order_status;
  private String rcv_order_team_name;
  private String register_status;
  /**
   * score is an int and score_count a String, kept separately with no link between them.
   */
  private int score;
  private String score_count;
  private boolean show_guild_invite;
  private boolean show_my_apprentice;
  private boolean show_voice_order;
  private String user_id;
  /**
   * user_role and voice_order_status are raw ints stored without a range check.
   */
  private int user_role;
  private int voice_order_status;

  public String getAccount_token() {
    return account_token;
  }

  public String getAge_level() {
    return age_level;
  }

  public String getApply_for_anchor_h5() {
    return this.apply_for_anchor_h5;
  }

  public String getApply_for_anchor_icon() {
    return this.apply_for_anchor_icon;
  }

  public String getAvatar_border() {
    return avatar_border;
  }

  public String getAvatar_url() {
    return avatar_url;
  }

  public long getBalance() {
    return balance;
  }

  public String getCoin() {
    return coin;
  }

  public String getCouple_room_id() {
    return couple_room_id;
  }

  public String getGame_level() {
    return game_level;
  }

  public int getGender() {
    return gender;
  }

  public int getGift_card_cnt() {
    return gift_card_cnt;
  }

  public String getGuild_name() {
    return guild_name;
  }

  public String getHpjy_game_area() {
    return hpjy_game_area;
  }

  /**
   * Maps the literal text "null" to an empty string; any other value, including a real null,
   * passes through unchanged. For example "null" gives "", "abc" gives "abc", and a null field
   * still returns null, so callers must check for null. Calling equals on the literal keeps a null
   * field from throwing.
   */
  public String getHpjy_game_nick() {
    return "null".equals(hpjy_game_nick) ? "" : hpjy_game_nick;
  }

  public String getIm_account() {
    return im_account;
  }

  public String getIm_token() {
    return im_token;
  }

  public String getIn_family() {
    return in_family;
  }

  public String getInternal_role() {
    return internal_role;
  }

  public String getJoin_guild_id() {
    return join_guild_id;
  }

  public String getMaster_id() {
    return master_id;
  }

  public String getNick_name() {
    return nick_name;
  }

  public String getOwn_family() {
    return own_family;
  }

  public String getPhone() {
    return phone;
  }

  public String getRcv_order_status() {
    return rcv_order_status;
  }

  public String getRcv_order_team_name() {
    return rcv_order_team_name;
  }

  public int getScore() {
    return score;
  }

  public String getScore_count() {
    return score_count;
  }

  public String getUser_id() {
    return user_id;
  }

  public int getVoice_order_status() {
    return voice_order_status;
  }

  /**
   * certification, enable_create_family, is_admin, is_assistant, push_fans_msg and avatar_border
   * have getters but no setters in this class.
   */
  public boolean isCertification() { return certification; }

  public boolean isEnable_create_family() { return enable_create_family; }

  public boolean isFresh_female_test() {
    return fresh_female_test;
  }

  /**
   * Getters for fields whose names start with is_ come out as isIs_, because the prefix is added
   * to the field name as written.
   */
  public boolean isIs_admin() {
    return is_admin;
  }

  public boolean isIs_assistant() {
    return is_assistant;
  }

  public boolean isIs_live_unactive_user() {
    return is_live_unactive_user;
  }

  public boolean isIs_super_admin() {
    return is_super_admin;
  }

  public boolean isIs_video_female() {
    return is_video_female;
  }

  public boolean isNew_user() {
    return new_user;
  }

  public boolean isPush_fans_msg() {
    return push_fans_msg;
  }

  public boolean isShow_guild_invite() {
    return show_guild_invite;
  }

  public boolean isShow_my_apprentice() {
    return show_my_apprentice;
  }

  public boolean isShow_voice_order() {
    return show_voice_order;
  }

  /**
   * Setters store the given value as is, with no check, so null and empty strings are kept.
   */
  public void setAccount_token(String account_token) {
    this.account_token = account_token;
  }

  public void setAge_level(String age_level) {
    this.age_level = age_level;
  }

  public void setApply_for_anchor_h5(String apply_for_anchor_h5) {
    this.apply_for_anchor_h5 = apply_for_anchor_h5;
  }

  public void setApply_for_anchor_icon(String apply_for_anchor_icon) {
    this.apply_for_anchor_icon = apply_for_anchor_icon;
  }

  public void setAvatar_url(String avatar_url) {
    this.avatar_url = avatar_url;
  }

  /**
   * Any long is accepted, negative values included.
   */
  public void setBalance(long balance) {
    this.balance = balance;
  }

  public void setCoin(String coin) {
    this.coin = coin;
  }

  public void setCouple_room_id(String couple_room_id) {
    this.couple_room_id = couple_room_id;
  }

  public void setFresh_female_test(boolean fresh_female_test) {
    this.fresh_female_test = fresh_female_test;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  public void setGift_card_cnt(int gift_card_cnt) {
    this.gift_card_cnt = gift_card_cnt;
  }

  public void setGuild_name(String guild_name) {
    this.guild_name = guild_name;
  }

  public void setIm_account(String im_account) {
    this.im_account = im_account;
  }

  public void setIm_token(String im_token) {
    this.im_token = im_token;
  }

  public void setIn_family(String in_family) {
    this.in_family = in_family;
  }

  public void setInternal_role(String internal_role) {
    this.internal_role = internal_role;
  }

  public void setIs_live_unactive_user(boolean is_live_unactive_user) {
    this.is_live_unactive_user = is_live_unactive_user;
  }

  public void setIs_super_admin(boolean is_super_admin) {
    this.is_super_admin = is_super_admin;
  }

  public void setIs_video_female(boolean is_video_female) {
    this.is_video_female = is_video_female;
  }

  public void setJoin_guild_id(String join_guild_id) {
    this.join_guild_id = join_guild_id;
  }

  public void setMaster_id(String master_id) {
    this.master_id = master_id;
  }

  public void setNew_reg_user(boolean new_reg_user) {
    this.new_reg_user = new_reg_user;
  }

  /**
   * Accepts any String, null included; getNick_name returns it unchanged.
   */
  public void setNick_name(String nick_name) {
    this.nick_name = nick_name;
  }

  public void setOwn_family(String own_family) {
    this.own_family = own_family;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setRcv_order_status(String rcv_order_status) {
    this.rcv_order_status = rcv_order_status;
  }

  public void setRcv_order_team_name(String rcv_order_team_name) {
    this.rcv_order_team_name = rcv_order_team_name;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public void setScore_count(String score_count) {
    this.score_count = score_count;
  }

  public void setShow_guild_invite(boolean show_guild_invite) {
    this.show_guild_invite = show_guild_invite;
  }

  public void setShow_my_apprentice(boolean show_my_apprentice) {
    this.show_my_apprentice = show_my_apprentice;
  }

  public void setShow_voice_order(boolean show_voice_order) {
    this.show_voice_order = show_voice_order;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  public void setUser_role(int user_role) {
    this.user_role = user_role;
  }

  /**
   * Stores any int as given, like the other numeric setters.
   */
  public void setVoice_order_status(int voice_order_status) {
    this.voice_order_status = voice_order_status;
  }
}
