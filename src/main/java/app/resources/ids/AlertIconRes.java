/*
 * Holds drawable resource ids as public static final ints, so callers can refer to icons through
 * this class rather than through R. Each constant copies one R.drawable value, so renaming or
 * removing a drawable means changing the matching line here. Most entries point at ic_detail_icon_
 * drawables. The error, neutral and success alert styles each pair a bg_alert_ background with an
 * ic_alert_ icon.
 */
package app.resources.ids;

import vn.mibetec.R;

/**
 * The drawable ids of the alert and detail icons.
 */
public final class AlertIconRes {
  public static final int bicycle = R.drawable.ic_detail_icon_bicycle;
  public static final int car = R.drawable.ic_detail_icon_car;
  public static final int carFront = R.drawable.ic_detail_icon_car_front;
  public static final int card = R.drawable.ic_detail_icon_card;
  public static final int cart = R.drawable.ic_detail_icon_cart;
  public static final int cash = R.drawable.ic_detail_icon_cash;
  public static final int chat = R.drawable.ic_detail_icon_chat;
  /**
   * Uses ic_clear, which sits outside the ic_detail_icon_ set.
   */
  public static final int clearIcon = R.drawable.ic_clear;
  public static final int clock = R.drawable.ic_detail_icon_clock;
  public static final int cod = R.drawable.ic_detail_icon_cod;
  public static final int courier = R.drawable.ic_detail_icon_courier;
  public static final int door = R.drawable.ic_detail_icon_door;
  /**
   * Background half of the error pair; errorIcon below is the matching ic_alert_error icon.
   */
  public static final int errorBackground = R.drawable.bg_alert_error;
  public static final int errorIcon = R.drawable.ic_alert_error;
  public static final int file = R.drawable.ic_detail_icon_file;
  public static final int fire = R.drawable.ic_detail_icon_fire;
  public static final int flash = R.drawable.ic_detail_icon_flash;
  public static final int funnel = R.drawable.ic_detail_icon_funnel;
  public static final int home = R.drawable.ic_detail_icon_home;
  /**
   * The plain ic_alert drawable, separate from the error, neutral and success alert icons.
   */
  public static final int icAlert = R.drawable.ic_alert;
  public static final int infoCircle = R.drawable.ic_detail_icon_info_circle;
  public static final int location = R.drawable.ic_detail_icon_location;
  public static final int map = R.drawable.ic_detail_icon_map;
  public static final int moped = R.drawable.ic_detail_icon_moped;
  public static final int motobox = R.drawable.ic_detail_icon_motobox;
  /**
   * Background half of the neutral pair, used with neutralIcon on the next line.
   */
  public static final int neutralBackground = R.drawable.bg_alert_neutral;
  public static final int neutralIcon = R.drawable.ic_alert_neutral;
  public static final int parcel = R.drawable.ic_detail_icon_parcel;
  public static final int people = R.drawable.ic_detail_icon_people;
  public static final int person = R.drawable.ic_detail_icon_person;
  public static final int phone = R.drawable.ic_detail_icon_phone;
  public static final int questionMarkCircle = R.drawable.ic_detail_icon_question_mark_circle;
  public static final int runningMan = R.drawable.ic_detail_icon_running_man;
  public static final int sameday = R.drawable.ic_detail_icon_sameday;
  public static final int share = R.drawable.ic_detail_icon_share;
  public static final int shield = R.drawable.ic_detail_icon_shield;
  public static final int star = R.drawable.ic_detail_icon_star;
  public static final int subwayStation = R.drawable.ic_detail_icon_subway_station;
  /**
   * Background half of the success pair, used with successIcon on the next line.
   */
  public static final int successBackground = R.drawable.bg_alert_success;
  public static final int successIcon = R.drawable.ic_alert_success;
  public static final int transferToCard = R.drawable.ic_detail_icon_transfer_to_card;
  public static final int truck = R.drawable.ic_detail_icon_truck;
  public static final int van = R.drawable.ic_detail_icon_van;
  public static final int wallet = R.drawable.ic_detail_icon_wallet;
  public static final int weight = R.drawable.ic_detail_icon_weight;
}
