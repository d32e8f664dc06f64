/*
 * Binds the account-detail screen's views to the activity's fields, and later clears them again.
 * inject looks up each id in the source through the finder and casts the result to the type the
 * activity declares for that field. reset sets the same fields back to null. Both methods cover
 * one shared set of fields, so a field added to one must also be added to the other and to the
 * activity's @InjectView list. The activity reaches inject through ButterKnife.inject(this) right
 * after setContentView, so the layout must already be inflated when the lookups run.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.loopeer.android.apps.mobilelogistics.R;

public class AccountDetailInfoActivity$$ViewInjector {
  /**
   * Lookups run top to bottom, and each one is required: findRequiredView throws when the id is
   * not in the source, and the quoted "field '...'" text names the field in that error. A failure
   * stops the method part-way. Fields bound before the missing id hold views, and every later
   * field stays null. For example, if the layout lacked edit_account_detail_address, the name,
   * phone and idcard fields would be set, but nothing from the bank spinner onward would be. Each
   * cast must match the view class in the layout, or a ClassCastException is thrown at that step.
   */
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.AccountDetailInfoActivity target, Object source) {
    // One local is reused for every lookup; it only carries the found view from the lookup to the
    // cast on the next line.
    View view;
    // Personal details: name, phone, id card and address. The activity later fills the phone from
    // the locally stored account and the others from the server response.
    view = finder.findRequiredView(source, R.id.edit_account_detail_name, "field 'mEditAccountDetailName'");
    target.mEditAccountDetailName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_phone, "field 'mEditAccountDetailPhone'");
    target.mEditAccountDetailPhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_idcard, "field 'mEditAccountDetailIdcard'");
    target.mEditAccountDetailIdcard = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_address, "field 'mEditAccountDetailAddress'");
    target.mEditAccountDetailAddress = (android.widget.EditText) view;
    // Bank block: the bank spinner, account number, account holder and opening bank. Each is bound
    // on its own so the activity can hide them one by one.
    view = finder.findRequiredView(source, R.id.spinner_account_detail_no_bank, "field 'mSpinnerAccountDetailNoBank'");
    target.mSpinnerAccountDetailNoBank = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_no, "field 'mEditAccountDetailNo'");
    target.mEditAccountDetailNo = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_open_name, "field 'mEditAccountDetailOpenName'");
    target.mEditAccountDetailOpenName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_open_bank, "field 'mEditAccountDetailOpenBank'");
    target.mEditAccountDetailOpenBank = (android.widget.EditText) view;
    // Primary vehicle: the plate field, the vehicle-type spinner, then owner, phone, address and
    // registration time. The owner, phone and address ids start with text_ but are cast to
    // EditText, so the layout must declare them as EditText. Only the registration time is a plain
    // TextView.
    view = finder.findRequiredView(source, R.id.edit_account_detail_primary_no, "field 'mEditAccountDetailPrimaryNo'");
    target.mEditAccountDetailPrimaryNo = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.spinner_account_detail_type, "field 'mSpinnerAccountDetailType'");
    target.mSpinnerAccountDetailType = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_primary_owner, "field 'mTextAccountDetailPrimaryOwner'");
    target.mTextAccountDetailPrimaryOwner = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_primary_phone, "field 'mTextAccountDetailPrimaryPhone'");
    target.mTextAccountDetailPrimaryPhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_primary_address, "field 'mTextAccountDetailPrimaryAddress'");
    target.mTextAccountDetailPrimaryAddress = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_primary_register_time, "field 'mTextAccountDetailPrimaryRegisterTime'");
    target.mTextAccountDetailPrimaryRegisterTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_tonnage, "field 'mEditAccountDetailTonnage'");
    target.mEditAccountDetailTonnage = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_len, "field 'mEditAccountDetailLen'");
    target.mEditAccountDetailLen = (android.widget.EditText) view;
    // Yes/no spinner for a second vehicle, then that vehicle's fields. The same text_ ids are
    // again EditText, and the registration time is a TextView.
    view = finder.findRequiredView(source, R.id.spinner_account_detail_is_secondary, "field 'mSpinnerAccountDetailIsSecondary'");
    target.mSpinnerAccountDetailIsSecondary = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_secondary_no, "field 'mEditAccountDetailSecondaryNo'");
    target.mEditAccountDetailSecondaryNo = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_secondary_owner, "field 'mEditAccountDetailSecondaryOwner'");
    target.mEditAccountDetailSecondaryOwner = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_secondary_phone, "field 'mTextAccountDetailSecondaryPhone'");
    target.mTextAccountDetailSecondaryPhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_secondary_address, "field 'mTextAccountDetailSecondaryAddress'");
    target.mTextAccountDetailSecondaryAddress = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_secondary_register_time, "field 'mTextAccountDetailSecondaryRegisterTime'");
    target.mTextAccountDetailSecondaryRegisterTime = (android.widget.TextView) view;
    // Container for the second vehicle's fields; the activity's is-secondary spinner listener
    // switches its visibility.
    view = finder.findRequiredView(source, R.id.layout_account_detail_car_more, "field 'mLayoutAccountDetailCarMore'");
    target.mLayoutAccountDetailCarMore = (android.widget.LinearLayout) view;
    // The driver photo and the four car slots are SquarePhotoView instances from the app's own
    // view package. The activity fills them one by one from the server's URL and key lists.
    view = finder.findRequiredView(source, R.id.photo_account_detail_user, "field 'mPhotoAccountDetailUser'");
    target.mPhotoAccountDetailUser = (com.loopeer.android.apps.mobilelogistics.ui.view.SquarePhotoView) view;
    view = finder.findRequiredView(source, R.id.photo_account_detail_car_1, "field 'mPhotoAccountDetailCar1'");
    target.mPhotoAccountDetailCar1 = (com.loopeer.android.apps.mobilelogistics.ui.view.SquarePhotoView) view;
    view = finder.findRequiredView(source, R.id.photo_account_detail_car_2, "field 'mPhotoAccountDetailCar2'");
    target.mPhotoAccountDetailCar2 = (com.loopeer.android.apps.mobilelogistics.ui.view.SquarePhotoView) view;
    view = finder.findRequiredView(source, R.id.photo_account_detail_car_3, "field 'mPhotoAccountDetailCar3'");
    target.mPhotoAccountDetailCar3 = (com.loopeer.android.apps.mobilelogistics.ui.view.SquarePhotoView) view;
    view = finder.findRequiredView(source, R.id.photo_account_detail_car_4, "field 'mPhotoAccountDetailCar4'");
    target.mPhotoAccountDetailCar4 = (com.loopeer.android.apps.mobilelogistics.ui.view.SquarePhotoView) view;
    // The three licence sets are PhotoGroupView. Each one receives a fragment manager from the
    // activity before it is used.
    view = finder.findRequiredView(source, R.id.photo_group_account_detail_car_licence, "field 'mPhotoGroupAccountDetailCarLicence'");
    target.mPhotoGroupAccountDetailCarLicence = (com.loopeer.android.apps.mobilelogistics.ui.view.PhotoGroupView) view;
    view = finder.findRequiredView(source, R.id.photo_group_account_detail_driving_card, "field 'mPhotoGroupAccountDetailDrivingCard'");
    target.mPhotoGroupAccountDetailDrivingCard = (com.loopeer.android.apps.mobilelogistics.ui.view.PhotoGroupView) view;
    view = finder.findRequiredView(source, R.id.photo_group_account_detail_operation, "field 'mPhotoGroupAccountDetailOperation'");
    target.mPhotoGroupAccountDetailOperation = (com.loopeer.android.apps.mobilelogistics.ui.view.PhotoGroupView) view;
    // Insurance checkbox, then two MultiTagView lists for goods category and routes. The activity
    // shows the lists without tag clicks or an add button.
    view = finder.findRequiredView(source, R.id.btn_account_detail_has_insure, "field 'mBtnAccountDetailHasInsure'");
    target.mBtnAccountDetailHasInsure = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.tag_account_detail_category, "field 'mTagAccountDetailCategory'");
    target.mTagAccountDetailCategory = (com.loopeer.android.apps.mobilelogistics.ui.view.MultiTagView) view;
    view = finder.findRequiredView(source, R.id.tag_account_detail_route, "field 'mTagAccountDetailRoute'");
    target.mTagAccountDetailRoute = (com.loopeer.android.apps.mobilelogistics.ui.view.MultiTagView) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_remark, "field 'mEditAccountDetailRemark'");
    target.mEditAccountDetailRemark = (android.widget.EditText) view;
    // Registration-licence and insurance-bill photos. Each has its own container, bound further
    // down, which the activity hides when the server sends no image.
    view = finder.findRequiredView(source, R.id.photo_account_detail_reg_licence, "field 'mPhotoAccountDetailRegLicence'");
    target.mPhotoAccountDetailRegLicence = (com.loopeer.android.apps.mobilelogistics.ui.view.SquarePhotoView) view;
    view = finder.findRequiredView(source, R.id.photo_account_detail_insurance_bill, "field 'mPhotoAccountDetailInsuranceBill'");
    target.mPhotoAccountDetailInsuranceBill = (com.loopeer.android.apps.mobilelogistics.ui.view.SquarePhotoView) view;
    // The expandable section and the four per-type rows (tonnage, length, volume, use) whose
    // visibility the vehicle-type spinner switches. Each row's EditText is bound separately from
    // its LinearLayout wrapper.
    view = finder.findRequiredView(source, R.id.layout_account_detail_expand, "field 'mLayoutAccountDetailExpand'");
    target.mLayoutAccountDetailExpand = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.item_account_detail_car_tonnage, "field 'mItemAccountDetailCarTonnage'");
    target.mItemAccountDetailCarTonnage = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.item_account_detail_car_len, "field 'mItemAccountDetailCarLen'");
    target.mItemAccountDetailCarLen = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_volume, "field 'mEditAccountDetailVolume'");
    target.mEditAccountDetailVolume = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.item_account_detail_car_volume, "field 'mItemAccountDetailCarVolume'");
    target.mItemAccountDetailCarVolume = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_use, "field 'mEditAccountDetailUse'");
    target.mEditAccountDetailUse = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.item_account_detail_car_use, "field 'mItemAccountDetailCarUse'");
    target.mItemAccountDetailCarUse = (android.widget.LinearLayout) view;
    // Outer container, then the labels that show the prefix placed before each plate number.
    view = finder.findRequiredView(source, R.id.container_account_detail, "field 'mContainerAccountDetail'");
    target.mContainerAccountDetail = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_primary_car_name, "field 'mTextAccountDetailPrimaryCarName'");
    target.mTextAccountDetailPrimaryCarName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_secondary_car_name, "field 'mTextAccountDetailSecondaryCarName'");
    target.mTextAccountDetailSecondaryCarName = (android.widget.TextView) view;
    // Despite its container_ id, this view is cast to TextView, which matches the activity field's
    // declared type.
    view = finder.findRequiredView(source, R.id.container_account_detail_more_info_goos_list, "field 'mContainerAccountDetailMoreInfoGoosList'");
    target.mContainerAccountDetailMoreInfoGoosList = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.container_account_detail_more_info_line, "field 'mContainerAccountDetailMoreInfoLine'");
    target.mContainerAccountDetailMoreInfoLine = (android.widget.LinearLayout) view;
    // Wrappers around optional sections, so the activity can hide a whole section when the server
    // sends nothing for it.
    view = finder.findRequiredView(source, R.id.container_account_detail_more_info_remark, "field 'mContainerAccountDetailMoreInfoRemark'");
    target.mContainerAccountDetailMoreInfoRemark = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container_account_detail_reg_licence, "field 'mContainerAccountDetailRegLicence'");
    target.mContainerAccountDetailRegLicence = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container_account_detail_insurance_bill, "field 'mContainerAccountDetailInsuranceBill'");
    target.mContainerAccountDetailInsuranceBill = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container_account_detail_more_info_photo, "field 'mContainerAccountDetailMoreInfoPhoto'");
    target.mContainerAccountDetailMoreInfoPhoto = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container_account_detail_more_info_has_insure, "field 'mContainerAccountDetailMoreInfoHasInsure'");
    target.mContainerAccountDetailMoreInfoHasInsure = (android.widget.LinearLayout) view;
    // Bank-row wrappers: the first is a RelativeLayout and the rest are LinearLayout. The bank
    // title is a TextView that is hidden together with the whole bank block.
    view = finder.findRequiredView(source, R.id.container_account_detail_info_no_bank, "field 'mContainerAccountDetailInfoNoBank'");
    target.mContainerAccountDetailInfoNoBank = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.container_account_detail_info_no, "field 'mContainerAccountDetailInfoNo'");
    target.mContainerAccountDetailInfoNo = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container_account_detail_info_open_name, "field 'mContainerAccountDetailInfoOpenName'");
    target.mContainerAccountDetailInfoOpenName = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container_account_detail_info_open_bank, "field 'mContainerAccountDetailInfoOpenBank'");
    target.mContainerAccountDetailInfoOpenBank = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container_account_detail_info_bank, "field 'mContainerAccountDetailInfoBank'");
    target.mContainerAccountDetailInfoBank = (android.widget.LinearLayout) view;
    // Last lookup; once it returns, every field listed in reset holds a view.
    view = finder.findRequiredView(source, R.id.text_account_detail_info_title_bank, "field 'mTextAccountDetailInfoTitleBank'");
    target.mTextAccountDetailInfoTitleBank = (android.widget.TextView) view;
  }

  /**
   * Sets every field that inject assigned back to null, in the same order, and touches nothing
   * else. The views themselves, their listeners and their visibility are left as they are. After
   * this runs, any activity code that reads one of these fields gets null. It must therefore not
   * run while callbacks that touch the views, such as a pending network response, can still
   * arrive.
   */
  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.AccountDetailInfoActivity target) {
    target.mEditAccountDetailName = null;
    target.mEditAccountDetailPhone = null;
    target.mEditAccountDetailIdcard = null;
    target.mEditAccountDetailAddress = null;
    target.mSpinnerAccountDetailNoBank = null;
    target.mEditAccountDetailNo = null;
    target.mEditAccountDetailOpenName = null;
    target.mEditAccountDetailOpenBank = null;
    target.mEditAccountDetailPrimaryNo = null;
    target.mSpinnerAccountDetailType = null;
    target.mTextAccountDetailPrimaryOwner = null;
    target.mTextAccountDetailPrimaryPhone = null;
    target.mTextAccountDetailPrimaryAddress = null;
    target.mTextAccountDetailPrimaryRegisterTime = null;
    target.mEditAccountDetailTonnage = null;
    target.mEditAccountDetailLen = null;
    target.mSpinnerAccountDetailIsSecondary = null;
    target.mEditAccountDetailSecondaryNo = null;
    target.mEditAccountDetailSecondaryOwner = null;
    target.mTextAccountDetailSecondaryPhone = null;
    target.mTextAccountDetailSecondaryAddress = null;
    target.mTextAccountDetailSecondaryRegisterTime = null;
    target.mLayoutAccountDetailCarMore = null;
    target.mPhotoAccountDetailUser = null;
    target.mPhotoAccountDetailCar1 = null;
    target.mPhotoAccountDetailCar2 = null;
    target.mPhotoAccountDetailCar3 = null;
    target.mPhotoAccountDetailCar4 = null;
    target.mPhotoGroupAccountDetailCarLicence = null;
    target.mPhotoGroupAccountDetailDrivingCard = null;
    target.mPhotoGroupAccountDetailOperation = null;
    target.mBtnAccountDetailHasInsure = null;
    target.mTagAccountDetailCategory = null;
    target.mTagAccountDetailRoute = null;
    target.mEditAccountDetailRemark = null;
    target.mPhotoAccountDetailRegLicence = null;
    target.mPhotoAccountDetailInsuranceBill = null;
    target.mLayoutAccountDetailExpand = null;
    target.mItemAccountDetailCarTonnage = null;
    target.mItemAccountDetailCarLen = null;
    target.mEditAccountDetailVolume = null;
    target.mItemAccountDetailCarVolume = null;
    target.mEditAccountDetailUse = null;
    target.mItemAccountDetailCarUse = null;
    target.mContainerAccountDetail = null;
    target.mTextAccountDetailPrimaryCarName = null;
    target.mTextAccountDetailSecondaryCarName = null;
    target.mContainerAccountDetailMoreInfoGoosList = null;
    target.mContainerAccountDetailMoreInfoLine = null;
    target.mContainerAccountDetailMoreInfoRemark = null;
    target.mContainerAccountDetailRegLicence = null;
    target.mContainerAccountDetailInsuranceBill = null;
    target.mContainerAccountDetailMoreInfoPhoto = null;
    target.mContainerAccountDetailMoreInfoHasInsure = null;
    target.mContainerAccountDetailInfoNoBank = null;
    target.mContainerAccountDetailInfoNo = null;
    target.mContainerAccountDetailInfoOpenName = null;
    target.mContainerAccountDetailInfoOpenBank = null;
    target.mContainerAccountDetailInfoBank = null;
    target.mTextAccountDetailInfoTitleBank = null;
  }
}
