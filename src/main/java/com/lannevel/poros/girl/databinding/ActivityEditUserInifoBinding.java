/*
 * Holds direct references to the thirty-five id-bearing child views of the
 * activity_edit_user_inifo layout, so callers can reach them without their own lookups. Callers
 * get an instance from one of the inflate overloads, which inflate the layout and hand its root to
 * bind, or they call bind directly on a root inflated elsewhere. bind resolves every child view
 * from the root before it builds the object, so a binding either comes back complete or not at
 * all. The first absent id ends the attempt with an exception. Each call builds a new binding
 * object around the views of the root it was given.
 */
package com.lannevel.poros.girl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lannevel.poros.girl.R;
import com.lannevel.poros.girl.widgets.CustomHeader;

public final class ActivityEditUserInifoBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so the
   * layout's top element must be one or that cast fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView avatarTitle;

  @NonNull
  public final TextView birthdayTitle;

  @NonNull
  public final TextView birthdayTv;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final TextView genderTitle;

  @NonNull
  public final TextView genderTv;

  /**
   * Typed as the app's own CustomHeader, so the view with id header must be of that class or a
   * subclass, or the assignment in bind fails.
   */
  @NonNull
  public final CustomHeader header;

  /**
   * The only EditText in this binding; every other text field here is a plain TextView.
   */
  @NonNull
  public final EditText heartfeltEt;

  @NonNull
  public final TextView heartfeltTitle;

  @NonNull
  public final TextView heartfeltTitleTip;

  /**
   * A ConstraintLayout Group, which changes the visibility of all the views it references
   * together; this field is the Group itself, not its members.
   */
  @NonNull
  public final Group honorOfKingsContentGp;

  @NonNull
  public final ImageView honorOfKingsIv;

  @NonNull
  public final ConstraintLayout honorOfKingsLayout;

  @NonNull
  public final TextView honorOfKingsName;

  @NonNull
  public final TextView honorOfKingsPlatform;

  @NonNull
  public final TextView honorOfKingsRank;

  @NonNull
  public final TextView honorOfKingsRegion;

  @NonNull
  public final ImageView honorOfKingsRightArrow;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView otherGameIv;

  @NonNull
  public final ConstraintLayout otherGameLayout;

  @NonNull
  public final TextView otherGameName;

  @NonNull
  public final TextView otherGamePlatform;

  @NonNull
  public final ImageView otherGameRightArrow;

  @NonNull
  public final Group peaceEliteContentGp;

  @NonNull
  public final ImageView peaceEliteIv;

  @NonNull
  public final ConstraintLayout peaceEliteLayout;

  @NonNull
  public final TextView peaceEliteName;

  @NonNull
  public final TextView peaceElitePlatform;

  @NonNull
  public final TextView peaceEliteRank;

  @NonNull
  public final TextView peaceEliteRegion;

  @NonNull
  public final ImageView peaceEliteRightArrow;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * Parameters follow the field names in sorted order and must line up with bind's argument list
   * exactly: many neighbours share a type, so a swapped pair would still compile and wire the
   * wrong view to a field.
   */
  private ActivityEditUserInifoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarIv,
      @NonNull TextView avatarTitle, @NonNull TextView birthdayTitle, @NonNull TextView birthdayTv,
      @NonNull TextView countTv, @NonNull TextView gameTitle, @NonNull TextView genderTitle,
      @NonNull TextView genderTv, @NonNull CustomHeader header, @NonNull EditText heartfeltEt,
      @NonNull TextView heartfeltTitle, @NonNull TextView heartfeltTitleTip,
      @NonNull Group honorOfKingsContentGp, @NonNull ImageView honorOfKingsIv,
      @NonNull ConstraintLayout honorOfKingsLayout, @NonNull TextView honorOfKingsName,
      @NonNull TextView honorOfKingsPlatform, @NonNull TextView honorOfKingsRank,
      @NonNull TextView honorOfKingsRegion, @NonNull ImageView honorOfKingsRightArrow,
      @NonNull TextView nameTitle, @NonNull TextView nameTv, @NonNull ImageView otherGameIv,
      @NonNull ConstraintLayout otherGameLayout, @NonNull TextView otherGameName,
      @NonNull TextView otherGamePlatform, @NonNull ImageView otherGameRightArrow,
      @NonNull Group peaceEliteContentGp, @NonNull ImageView peaceEliteIv,
      @NonNull ConstraintLayout peaceEliteLayout, @NonNull TextView peaceEliteName,
      @NonNull TextView peaceElitePlatform, @NonNull TextView peaceEliteRank,
      @NonNull TextView peaceEliteRegion, @NonNull ImageView peaceEliteRightArrow) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.avatarTitle = avatarTitle;
    this.birthdayTitle = birthdayTitle;
    this.birthdayTv = birthdayTv;
    this.countTv = countTv;
    this.gameTitle = gameTitle;
    this.genderTitle = genderTitle;
    this.genderTv = genderTv;
    this.header = header;
    this.heartfeltEt = heartfeltEt;
    this.heartfeltTitle = heartfeltTitle;
    this.heartfeltTitleTip = heartfeltTitleTip;
    this.honorOfKingsContentGp = honorOfKingsContentGp;
    this.honorOfKingsIv = honorOfKingsIv;
    this.honorOfKingsLayout = honorOfKingsLayout;
    this.honorOfKingsName = honorOfKingsName;
    this.honorOfKingsPlatform = honorOfKingsPlatform;
    this.honorOfKingsRank = honorOfKingsRank;
    this.honorOfKingsRegion = honorOfKingsRegion;
    this.honorOfKingsRightArrow = honorOfKingsRightArrow;
    this.nameTitle = nameTitle;
    this.nameTv = nameTv;
    this.otherGameIv = otherGameIv;
    this.otherGameLayout = otherGameLayout;
    this.otherGameName = otherGameName;
    this.otherGamePlatform = otherGamePlatform;
    this.otherGameRightArrow = otherGameRightArrow;
    this.peaceEliteContentGp = peaceEliteContentGp;
    this.peaceEliteIv = peaceEliteIv;
    this.peaceEliteLayout = peaceEliteLayout;
    this.peaceEliteName = peaceEliteName;
    this.peaceElitePlatform = peaceElitePlatform;
    this.peaceEliteRank = peaceEliteRank;
    this.peaceEliteRegion = peaceEliteRegion;
    this.peaceEliteRightArrow = peaceEliteRightArrow;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root without a
   * cast; it is the same object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no container to build layout params from and the
   * root's layout_ attributes from the XML are not applied; use the three-argument form when those
   * matter.
   */
  @NonNull
  public static ActivityEditUserInifoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityEditUserInifoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed at false makes inflate return the layout's own root rather than
    // parent, which is what bind needs; parent is still passed so the root gets layout params
    // generated by it.
    View root = inflater.inflate(R.layout.activity_edit_user_inifo, parent, false);
    // Adding the view by hand afterwards gives the attached result while root keeps pointing at
    // the inflated layout rather than at parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids; findViewById searches rootView itself
   * and all its descendants, so the ids need not belong to direct children.
   */
  @NonNull
  public static ActivityEditUserInifoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labeled block acts as an early exit: a normal run always returns from inside it, so
    // reaching the code after it means some lookup came back null.
    missingId: {
      // Lookups run in field-name order, so when several ids are absent only the first in this
      // sequence is reported; with both avatar_title and name_tv missing, the error names
      // avatar_title.
      id = R.id.avatar_iv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatar_title;
      TextView avatarTitle = rootView.findViewById(id);
      if (avatarTitle == null) {
        break missingId;
      }

      id = R.id.birthday_title;
      TextView birthdayTitle = rootView.findViewById(id);
      if (birthdayTitle == null) {
        break missingId;
      }

      id = R.id.birthday_tv;
      TextView birthdayTv = rootView.findViewById(id);
      if (birthdayTv == null) {
        break missingId;
      }

      id = R.id.count_tv;
      TextView countTv = rootView.findViewById(id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.game_title;
      TextView gameTitle = rootView.findViewById(id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.gender_title;
      TextView genderTitle = rootView.findViewById(id);
      if (genderTitle == null) {
        break missingId;
      }

      id = R.id.gender_tv;
      TextView genderTv = rootView.findViewById(id);
      if (genderTv == null) {
        break missingId;
      }

      // A view with this id that is not a CustomHeader fails here with ClassCastException from the
      // generic findViewById assignment, not with the missing-view message.
      id = R.id.header;
      CustomHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.heartfelt_et;
      EditText heartfeltEt = rootView.findViewById(id);
      if (heartfeltEt == null) {
        break missingId;
      }

      id = R.id.heartfelt_title;
      TextView heartfeltTitle = rootView.findViewById(id);
      if (heartfeltTitle == null) {
        break missingId;
      }

      id = R.id.heartfelt_title_tip;
      TextView heartfeltTitleTip = rootView.findViewById(id);
      if (heartfeltTitleTip == null) {
        break missingId;
      }

      // A Group is a real view in the hierarchy, so findViewById finds it like any other child.
      id = R.id.honor_of_kings_content_gp;
      Group honorOfKingsContentGp = rootView.findViewById(id);
      if (honorOfKingsContentGp == null) {
        break missingId;
      }

      id = R.id.honor_of_kings_iv;
      ImageView honorOfKingsIv = rootView.findViewById(id);
      if (honorOfKingsIv == null) {
        break missingId;
      }

      id = R.id.honor_of_kings_layout;
      ConstraintLayout honorOfKingsLayout = rootView.findViewById(id);
      if (honorOfKingsLayout == null) {
        break missingId;
      }

      id = R.id.honor_of_kings_name;
      TextView honorOfKingsName = rootView.findViewById(id);
      if (honorOfKingsName == null) {
        break missingId;
      }

      id = R.id.honor_of_kings_platform;
      TextView honorOfKingsPlatform = rootView.findViewById(id);
      if (honorOfKingsPlatform == null) {
        break missingId;
      }

      id = R.id.honor_of_kings_rank;
      TextView honorOfKingsRank = rootView.findViewById(id);
      if (honorOfKingsRank == null) {
        break missingId;
      }

      id = R.id.honor_of_kings_region;
      TextView honorOfKingsRegion = rootView.findViewById(id);
      if (honorOfKingsRegion == null) {
        break missingId;
      }

      id = R.id.honor_of_kings_right_arrow;
      ImageView honorOfKingsRightArrow = rootView.findViewById(id);
      if (honorOfKingsRightArrow == null) {
        break missingId;
      }

      id = R.id.name_title;
      TextView nameTitle = rootView.findViewById(id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.other_game_iv;
      ImageView otherGameIv = rootView.findViewById(id);
      if (otherGameIv == null) {
        break missingId;
      }

      id = R.id.other_game_layout;
      ConstraintLayout otherGameLayout = rootView.findViewById(id);
      if (otherGameLayout == null) {
        break missingId;
      }

      id = R.id.other_game_name;
      TextView otherGameName = rootView.findViewById(id);
      if (otherGameName == null) {
        break missingId;
      }

      id = R.id.other_game_platform;
      TextView otherGamePlatform = rootView.findViewById(id);
      if (otherGamePlatform == null) {
        break missingId;
      }

      id = R.id.other_game_right_arrow;
      ImageView otherGameRightArrow = rootView.findViewById(id);
      if (otherGameRightArrow == null) {
        break missingId;
      }

      id = R.id.peace_elite_content_gp;
      Group peaceEliteContentGp = rootView.findViewById(id);
      if (peaceEliteContentGp == null) {
        break missingId;
      }

      id = R.id.peace_elite_iv;
      ImageView peaceEliteIv = rootView.findViewById(id);
      if (peaceEliteIv == null) {
        break missingId;
      }

      id = R.id.peace_elite_layout;
      ConstraintLayout peaceEliteLayout = rootView.findViewById(id);
      if (peaceEliteLayout == null) {
        break missingId;
      }

      id = R.id.peace_elite_name;
      TextView peaceEliteName = rootView.findViewById(id);
      if (peaceEliteName == null) {
        break missingId;
      }

      id = R.id.peace_elite_platform;
      TextView peaceElitePlatform = rootView.findViewById(id);
      if (peaceElitePlatform == null) {
        break missingId;
      }

      id = R.id.peace_elite_rank;
      TextView peaceEliteRank = rootView.findViewById(id);
      if (peaceEliteRank == null) {
        break missingId;
      }

      id = R.id.peace_elite_region;
      TextView peaceEliteRegion = rootView.findViewById(id);
      if (peaceEliteRegion == null) {
        break missingId;
      }

      id = R.id.peace_elite_right_arrow;
      ImageView peaceEliteRightArrow = rootView.findViewById(id);
      if (peaceEliteRightArrow == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all lookups, so a root of the wrong
      // type with every id present still fails, with ClassCastException rather than the
      // missing-view error.
      return new ActivityEditUserInifoBinding((ConstraintLayout) rootView, avatarIv, avatarTitle,
          birthdayTitle, birthdayTv, countTv, gameTitle, genderTitle, genderTv, header, heartfeltEt,
          heartfeltTitle, heartfeltTitleTip, honorOfKingsContentGp, honorOfKingsIv,
          honorOfKingsLayout, honorOfKingsName, honorOfKingsPlatform, honorOfKingsRank,
          honorOfKingsRegion, honorOfKingsRightArrow, nameTitle, nameTv, otherGameIv,
          otherGameLayout, otherGameName, otherGamePlatform, otherGameRightArrow,
          peaceEliteContentGp, peaceEliteIv, peaceEliteLayout, peaceEliteName, peaceElitePlatform,
          peaceEliteRank, peaceEliteRegion, peaceEliteRightArrow);
    }
    // getResourceName gives the qualified package:type/entry form, so a missing avatar_iv reads
    // "Missing required view with ID: com.lannevel.poros.girl:id/avatar_iv".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for a missing view even though nothing null was
    // dereferenced, so code that catches the failure must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
