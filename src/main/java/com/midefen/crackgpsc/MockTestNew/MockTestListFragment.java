/*
 * Lists the mock tests of one package and lets the user open a test, add the package to the cart,
 * buy it at once, or go to code redemption. onCreateView reads the chosen package from the
 * OnlineTestNative preferences and adjusts the toolbar widgets held statically on MainActivity.
 * When online, it calls fillList, whose callback stores the test categories and product details
 * that the click handlers later read. Tapping a row may first show HTML instructions, then opens
 * the question screen for subscribed or free tests and a buy dialog otherwise. Purchases either
 * write a cart row through DBHandler or, through submitPackage and confirmPurchase, pass an
 * encoded package code and an MD5 signature to the confirmation fragment.
 */
package com.midefen.crackgpsc.MockTestNew;

import android.animation.Animator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.AA.CaseInsensitiveAssetFontLoader;
import com.midefen.crackgpsc.AA.CustomHtml;
import com.midefen.crackgpsc.BuyVideos.VideoBuyModel;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.CircleAnimationUtil;
import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.Constants.PicassoImageGetter;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.AllTestList.AllTestMain;
import com.midefen.crackgpsc.Onlinetest.DataNotGiven;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSubjectConstant;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSubjectResponseData;
import com.midefen.crackgpsc.Onlinetest.ProductDetails;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.RedeemCode.RedeemCodeActivity;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.book.Cart.CartBookFragment;
import com.midefen.crackgpsc.book.Models.CartItemModels;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the item click listener of its own list, so row taps arrive in onItemClick with a
 * position into categories.
 */
public class MockTestListFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	TextView BuyNowButton;
	ListView list_onlinetest_subject;
	ProgressDialog pDialog;
	AllSubjectAdapter allSubjectAdapter;
	FragmentTransaction transaction;
	DBHandler dbHandler;
	String final_result;
	/**
	 * categories is the list the adapter shows and onItemClick indexes. fillList replaces it with
	 * the server list, so array_subject is only cleared and never filled in the shown code.
	 */
	List<OnlineTestSubjectResponseData> array_subject, categories;
	String authkey;

	ImageView img_oops;
	/**
	 * These "*" defaults are overwritten in onCreateView with the stored values, or with "" when a
	 * key is missing, before any handler reads them.
	 */
	public String selectedTestID = "*", pkg_id = "*", coupon_code = "*",
			pkg_description = "*", duration = "*",
			subjectwise = "*", packageTitle = "*";

	String deviceID = "";
	/**
	 * Holds one entry per comma-separated test id in selectedTestID, each carrying the package
	 * duration as its price key; submitPackage turns this list into the package code.
	 */
	private ArrayList<VideoBuyModel> confirmBuyArraylist = new ArrayList<>();
	private String AuthKey = "";
	TextView addToCart, buy_now, redeemcode;
	public static long TimerMilisecond = 0;

	private int is_subscribed = 0;
	private ProductDetails productDetails = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Calls removeAllViews on the container so views from an earlier fragment in the same
		// frame do not stay under this one.
		View view = inflater
				.inflate(R.layout.fragment_mocktestnew_subject, container, false);
		dbHandler = new DBHandler(getActivity());
		AppEventsLogger logger = AppEventsLogger
				.newLogger(getActivity());
		logger.logEvent("Started: Mock Test Native");

		if (container != null)
			container.removeAllViews();

		SharedPreferences pref_for_subject = getActivity()
				.getSharedPreferences("OnlineTestNative", 0); // 0 - for private
																// mode
		subjectwise = pref_for_subject.getString("subject_wise", "");
		packageTitle = pref_for_subject.getString("pkg_title", "");
		selectedTestID = pref_for_subject.getString("selectedTestID", "");
		pkg_id = pref_for_subject.getString("pkg_id", "");
		coupon_code = pref_for_subject.getString("couponcode", "");
		pkg_description = pref_for_subject.getString("pkg_description", "");
		duration = pref_for_subject.getString("pkg_duration", "");

		if (MainActivity.image_icon != null) {
			MainActivity.image_icon.setVisibility(View.GONE);
			MainActivity.text_title.setTypeface(null);
		}
		if (MainActivity.image_buy_now != null)
			MainActivity.image_buy_now.setVisibility(View.GONE);
		if (MainActivity.image_refresh != null)
			MainActivity.image_refresh.setVisibility(View.GONE);
		if(!MainActivity.image_notification.isShown())
			MainActivity.image_notification.setVisibility(View.VISIBLE);
		if(!MainActivity.cart_layout.isShown())
			MainActivity.cart_layout.setVisibility(View.VISIBLE);
		// An empty stored title falls back to a generic heading; any other title, including "null"
		// text, is shown as stored.
		if (packageTitle.equals(""))
			MainActivity.text_title.setText("Online Test");
		else
			MainActivity.text_title.setText(packageTitle);

		MainActivity.text_title.setTypeface(null);
		MainActivity.image_icon.setVisibility(View.GONE);
		array_subject = new ArrayList<OnlineTestSubjectResponseData>();
		categories = new ArrayList<OnlineTestSubjectResponseData>();
		list_onlinetest_subject = (ListView) view
				.findViewById(R.id.list_onlinetest_subject);
		BuyNowButton = view.findViewById(R.id.BuyNowButton);
		addToCart = view.findViewById(R.id.addToCart);
		buy_now = view.findViewById(R.id.buy_now);

		redeemcode = view.findViewById(R.id.redeemcode);


		list_onlinetest_subject.setVisibility(View.VISIBLE);
		img_oops = (ImageView) view.findViewById(R.id.img_oops);
		img_oops.setVisibility(View.GONE);

		// The list is only requested when a connection is present; offline, the list stays empty
		// and CheckInternet is called instead.
		if (AppConstant.isOnline(getActivity())) {
				array_subject.clear();
				categories.clear();
				fillList();

		} else {
			AppConstant.CheckInternet(getActivity());
		}



		// For subject-wise packages ("1"), buying goes through the category purchase screen with
		// the coupon, package id and duration. Other packages go straight to submitPackage.
		BuyNowButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (subjectwise.equals("1")) {
					((MainActivity) getActivity())
							.openBuyOnlineTestCategoreyFragment("",
									coupon_code, pkg_id, subjectwise, 0,
									duration);
				} else {
					submitPackage();
				}
			}
		});


		// The fly animation and the cart insert start together; itemAddToCart does not wait for
		// the animation to finish.
		addToCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Fly Animation
				makeFlyAnimation(addToCart);
				itemAddToCart(false);
			}
		});

		buy_now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemAddToCart(true);
			}
		});

		redeemcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment fragment = new RedeemCodeActivity();
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.content_frame, fragment);
				ft.addToBackStack("onlineTestPackage");
				ft.commit();
			}
		});

		// Example: selectedTestID "12,15" with duration "6" gives two entries, (12, "6") and (15,
		// "6"). An empty string still yields one entry with an empty id.
		String[] arr = selectedTestID.split(",");

		confirmBuyArraylist.clear();
		for (int i = 0; i < arr.length; i++) {
			VideoBuyModel videoBuyModel = new VideoBuyModel();
			videoBuyModel.setId(arr[i]);
			videoBuyModel.setVideopriceKey(duration);
			confirmBuyArraylist.add(videoBuyModel);
		}

    	list_onlinetest_subject.setOnItemClickListener(this);

    					// Focus is requested so this view receives hardware key events through the
    					// key listener below.
    					view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is only consumed on ACTION_DOWN. An open drawer is closed first; otherwise
				// the package list fragment replaces this one. The matching ACTION_UP returns
				// false.
				switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
								MainActivity.drawerLayout
										.closeDrawer(Gravity.LEFT);
							} else {

								try {
									Fragment fragment=new MockTestPackageFragment();
									transaction = getFragmentManager()
											.beginTransaction();
									transaction.replace(R.id.content_frame,
											fragment);
									transaction.addToBackStack(null);
									transaction.commit();
								} catch (Exception e) {
									// A failed transaction, for example after the state is saved,
									// is swallowed and back does nothing.
									e.getMessage();
								}
							}
							return true;
						} else {
							return false;
						}
					default:
						break;
				}
				return false;
			}
		});

		return view;
	}



	/**
	 * Writes one mocktest row to the cart database; buy_now also opens the cart screen. A row is
	 * written only when fillList has stored productDetails; otherwise the user gets an error
	 * toast. The product and subject id use the server product id when present and non-empty, and
	 * fall back to pkg_id otherwise.
	 */
	private void itemAddToCart(Boolean buy_now){
		// The timestamp has the form ddMMyyyy_HHmmss, built in the device's default locale.
		String itemAddedDateTime = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());

		CartItemModels cartModel = new CartItemModels();
		if(productDetails != null) {
			if (productDetails.getProductId() != null && !productDetails.getProductId().isEmpty()) {
				cartModel.setProductID(productDetails.getProductId());
				cartModel.setSubjectId(productDetails.getProductId());
			} else {
				cartModel.setProductID(pkg_id);
				cartModel.setSubjectId(pkg_id);
			}
		} else {
			cartModel.setProductID(pkg_id);
			cartModel.setSubjectId(pkg_id);
		}
		cartModel.setProductName(packageTitle);
		cartModel.setProductDescription(pkg_description);
		cartModel.setQuantity("1");
		cartModel.setProductImage("http://app.example/assets/vcat_img/book.png");
		if (productDetails != null) {
			cartModel.setActualPrice(productDetails.getOrigPrice());
			cartModel.setDiscountedPrice(productDetails.getDiscPrice());
			cartModel.setItemType("mocktest");
			// Validity prefers the key from the product details and falls back to the stored
			// package duration.
			if(productDetails.getKey() != null && !productDetails.getKey().isEmpty()){
				cartModel.setItemValidity(productDetails.getKey());
			} else {
				cartModel.setItemValidity(duration);
			}
			cartModel.setItemInStock("Yes");
			cartModel.setMaxQuantityPerItem("1");
			cartModel.setItemAddedDateTime(itemAddedDateTime);
			AppConstant.cartItemsList = dbHandler.getAllCartItems();
			// The new row's total is first set to the sum of the existing cart totals read just
			// before. updateTotalPriceBasedOnQuantity then recomputes every stored row's total
			// from quantity and discounted price.
			cartModel.setTotalPrice(getTotalCartPrice()+"");
			dbHandler.addProduct(cartModel, requireActivity());
			// The cart list is reloaded after the insert so the shared counter on MainActivity
			// shows the new count.
			AppConstant.cartItemsList = dbHandler.getAllCartItems();
			Utils.updateCartCounter(MainActivity.counterValuePanel,MainActivity.cartCount);
			updateTotalPriceBasedOnQuantity();
			if (buy_now) {
				// The cart screen opens 500 ms later on the main thread, which lets the database
				// write and counter update finish first. requireActivity throws if the fragment
				// has been detached by then.
				Handler h = new Handler();
				h.postDelayed(() -> {
					Fragment fragment=new CartBookFragment();
					FragmentManager fm = requireActivity().getSupportFragmentManager();
					String backStateName = fm.getClass().getName();
					FragmentTransaction ft = fm.beginTransaction();
					ft.replace(R.id.content_frame, fragment);
					ft.addToBackStack(backStateName);
					ft.commit();
				}, 500);
			}
		} else {
			Toast.makeText(requireContext(),"There is some issue while adding the item, Please try again later!",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Recomputes each cart row's total as quantity × discounted price. Example: quantity "2" and
	 * price "150" give 300.0, stored as "300.0". Either value must parse as a double, or a
	 * NumberFormatException is thrown.
	 */
	private void updateTotalPriceBasedOnQuantity() {
		AppConstant.cartItemsList = dbHandler.getAllCartItems();
		if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() >0) {
			for (int i = 0; i < AppConstant.cartItemsList.size() ; i++) {
				CartItemModels cartItemModels = AppConstant.cartItemsList.get(i);
				double totalPrice = Double.parseDouble(cartItemModels.getQuantity())*Double.parseDouble(cartItemModels.getDiscountedPrice());
				// Video rows, and rows whose subject id differs from their product id, are updated
				// by subject id; all other rows are updated by product id.
				if (cartItemModels.getItemType().equals("video") || !cartItemModels.getSubjectId().equals(cartItemModels.getProductID())) {
					dbHandler.updateTotalPriceWithSubject(cartItemModels.getSubjectId(), totalPrice+"",cartItemModels.getItemType());
				} else {
					dbHandler.updateTotalPrice(cartItemModels.getProductID(),totalPrice+"",cartItemModels.getItemType());
				}
			}
		}
	}

	/**
	 * Adds up the stored total of every cart row and returns 0.0 for an empty or null list. Each
	 * total must be numeric text.
	 */
	private double getTotalCartPrice() {
		double totalPrice = 0.0;
		AppConstant.cartItemsList = dbHandler.getAllCartItems();
		if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() >0) {
			for (int i = 0; i < AppConstant.cartItemsList.size() ; i++) {
				totalPrice += Double.parseDouble(AppConstant.cartItemsList.get(i).getTotalPrice());
			}
		}
		return totalPrice;
	}


	/**
	 * Builds the package code as "id~duration" items joined by "!". Example: entries (12,"6") and
	 * (15,"6") give "12~6!15~6". The loop stops at the first entry without a price key; if that is
	 * the first entry, the code is empty and a toast asks for a package.
	 */
	private void submitPackage() {
		if (confirmBuyArraylist != null) {
			String selectedPkg_Code="";

			for (int i = 0; i < confirmBuyArraylist.size(); i++) {
				VideoBuyModel videoBuyModel = confirmBuyArraylist.get(i);
				String testId = videoBuyModel.getId() + "";

				if (videoBuyModel.getVideopriceKey() != null && !videoBuyModel.getVideopriceKey().isEmpty()) {
					String pkgTime = videoBuyModel.getVideopriceKey();
					String test_pkg = testId + "~" + pkgTime;

					if (selectedPkg_Code.isEmpty()) {
						selectedPkg_Code = test_pkg;
					} else {
						selectedPkg_Code = selectedPkg_Code + "!" + test_pkg;
					}

				} else {
					break;
				}
			}

			Log.d("SELECTED",selectedPkg_Code);
			if (!selectedPkg_Code.isEmpty()) {
				confirmPurchase(selectedPkg_Code);
			} else {
				Toast.makeText(getActivity(), "Please select Package.",
						Toast.LENGTH_SHORT).show();
			}

		}

	}


	/**
	 * Signs the package code with an MD5 of the twice-encoded code, "!", the constant salt, the
	 * coupon, "!" and the stored auth key, in that order. The confirmation screen receives the
	 * encoded code and this hash.
	 */
	private void confirmPurchase(String strSelectedPackageCode) {

		SharedPreferences pref = getActivity().getSharedPreferences("MyPrefs",
				0); // 0 - for private mode
		AuthKey = pref.getString("authkey", "");

		// Package code is Base64-encoded twice
		String encorded = Base64.encodeToString(strSelectedPackageCode.getBytes(), Base64.NO_WRAP | Base64.NO_PADDING);
		String encorded1 = Base64.encodeToString(encorded.getBytes(),Base64.NO_WRAP | Base64.NO_PADDING);

		String md5str = Utils.md5(encorded1 + "!" + Constant.salt + coupon_code
				+ "!" + AuthKey);

		openConfirmBuyTestCategoreyFragment(AuthKey, encorded1, coupon_code,
				md5str);

	}


	/**
	 * The coupon_code parameter shadows the field, so the saved data uses this.coupon_code;
	 * confirmPurchase passes the field, so both hold the same value. The saved test data uses an
	 * empty subject id and index 0 because no single test is chosen here.
	 */
	private void openConfirmBuyTestCategoreyFragment(String authkey,
			String strSelectedPackageCode, String coupon_code, String md5str) {
		FragmentTransaction fragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		Fragment log_fragment = new ConfirmBuyMockTestFragment();
		Utils.SaveOnlineTestData(getActivity(), subjectwise, packageTitle,
				selectedTestID, pkg_id, this.coupon_code, pkg_description,
				duration, "", 0);
		Bundle args = new Bundle();
		args.putString("Selpkg", strSelectedPackageCode);
		args.putString("Coupon", coupon_code);
		args.putString("Secret", md5str);
		log_fragment.setArguments(args);
		fragmentTransaction.replace(R.id.content_frame, log_fragment);
		fragmentTransaction.addToBackStack("BuyVideoCategory");
		fragmentTransaction.commit();
	}

	/**
	 * isDirectTestPage is false here, so SetNextActivity always takes its non-direct path from
	 * this handler.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, final int position,
			long arg3) {
		final Boolean isDirectTestPage = false;

		// Stored question state from a previous online test is cleared before any new test is
		// opened.
		MainActivity.dbHandler.ClearUpdateOnlineTestQuestion();

		String testInstruction = categories.get(position).getTestinstruction();

		if(testInstruction != null && !testInstruction.isEmpty()) {
			// The instruction dialog can only be closed by its two buttons, since it is not
			// cancelable. Only OK continues to the test.
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.dialoge_test_instruction);

			TextView text_ok= dialog.findViewById(R.id.text_ok);
			TextView test_instruction = dialog.findViewById(R.id.test_instruction);

			test_instruction.setText(CustomHtml.fromHtml(testInstruction, new CaseInsensitiveAssetFontLoader(requireContext()), new PicassoImageGetter(null, test_instruction), new Html.TagHandler() {
				@Override
				public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
					// Renders list markup as lines starting with a bullet and ends each closed
					// list with a newline, because the HTML parser would otherwise run the items
					// together.
					if (tag.equals("ul") && !opening) output.append("\n");
					if (tag.equals("li") && opening) output.append("\n\u2022 ");
				}
			}, test_instruction));


			TextView text_cancel = dialog.findViewById(R.id.text_cancel);

			text_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					dialog.dismiss();
					// Errors while opening the test, such as a non-numeric subject id, are shown
					// as a toast instead of crashing the click.
					try{
						SetNextActivity(position,isDirectTestPage);
					} catch (Exception e){
						Toast.makeText(requireContext(),"Error: "+e.getMessage(),Toast.LENGTH_SHORT).show();
					}

				}
			});


			text_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			dialog.show();
		} else {
			try{
				SetNextActivity(position,isDirectTestPage);
			} catch (Exception e){
				Toast.makeText(requireContext(),"Error: "+e.getMessage(),Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Always stores the chosen subject id and name in MyPrefs first. The direct path sets section
	 * and tab defaults and adds AllTestMain without a back stack entry. The other path resets the
	 * question counter and opens the question screen only for subscribed or free tests; it shows
	 * the buy dialog for all others.
	 */
	private void SetNextActivity(int position, Boolean isDirectTestPage){
		String subject_id = categories.get(position).getSubjectId();
		String subject_name = categories.get(position).getSubjectName();
		int testTime = categories.get(position).getTesttime();

		SharedPreferences pref = getActivity().getSharedPreferences("MyPrefs", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("subject_id", subject_id);
		editor.putString("subject_name", subject_name);
		editor.commit();

		if (isDirectTestPage) {

			SharedPreferences prefFirst = getActivity().getSharedPreferences("MyPrefs", 0);
			SharedPreferences.Editor editorFirst = prefFirst.edit();
			editorFirst.putString("section_id", "0");
			editorFirst.putString("section_name", "0");
			editorFirst.putInt("Tab_selection", 0);
			editorFirst.putInt("testtime", testTime);
			editorFirst.commit();

			AllTestMain fragmntActivity = new AllTestMain();

			Utils.SaveOnlineTestData(getActivity(), subjectwise,
					packageTitle, selectedTestID, pkg_id, coupon_code,
					pkg_description, duration,
					"" + categories.get(position).getSubjectId(),
					categories.indexOf(categories.get(position)));
			Bundle args = new Bundle();
			args.putInt("is_subscribed", categories.get(position).getIsSubscribed());
			args.putInt("is_free", categories.get(position).getIsFree());
			args.putString("section_name", "0");

			fragmntActivity.setArguments(args);

			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.add(R.id.content_frame, fragmntActivity).commit();

		}

		else {
			SharedPreferences pref_qstn = getActivity().getSharedPreferences("MyPrefs",0);
			SharedPreferences.Editor editor_qstn = pref_qstn.edit();
			// Question_Number is removed so the question screen starts from its default position.
			editor_qstn.remove("Question_Number");
			editor_qstn.commit();

			if (categories.get(position).getIsSubscribed() == 1 || categories.get(position).getIsFree() == 1) {

				Fragment fragmntActivity = new MockTestQuestionFragment();
				Bundle args = new Bundle();
				args.putInt("is_subscribed", categories.get(position).getIsSubscribed());
				args.putInt("is_free", categories.get(position).getIsFree());

				Utils.SaveOnlineTestData(getActivity(), subjectwise,
						packageTitle, selectedTestID, pkg_id, coupon_code,
						pkg_description, duration,
						"" + categories.get(position).getSubjectId(),
						categories.indexOf(categories.get(position)));

				SharedPreferences pref_1 = getActivity().getSharedPreferences("MyPrefs", 0);
				SharedPreferences.Editor editor_1 = pref_1.edit();
				editor.putString("subject_id", categories.get(position).getSubjectId());
				editor_1.putInt("selected_question_count", categories.get(position).getTotalquestion());
				// The test id is parsed from the subject id string. A non-numeric id throws
				// NumberFormatException, which the callers catch and show as a toast.
				editor_1.putInt("test_id", Integer.parseInt(categories.get(position).getSubjectId()));
				editor_1.putString("test_category_name", packageTitle);
				editor_1.putString("test_PackageID", pkg_id);
				editor_1.putString("test_name", categories.get(position).getSubjectName());
				editor_1.putInt("is_random", 0);
				editor_1.putInt("testtime", testTime);
				editor_1.putInt("Tab_selection", 1);
				editor_1.commit();


				fragmntActivity.setArguments(args);

				FragmentManager fragmentManager = getFragmentManager();
				// The question screen is added over this fragment, not swapped in for it, and goes
				// on the back stack so back returns to the list.
				fragmentManager.beginTransaction()
						.add(R.id.content_frame, fragmntActivity)
						.addToBackStack(null).commit();

			} else {

				showBuyNowDialog();

			}
		}
	}


	/**
	 * Offers cart or immediate purchase for a locked test. For subject-wise packages ("1") both
	 * buttons only close the dialog. Otherwise each button rebuilds the purchase list from
	 * selectedTestID before writing to the cart.
	 */
	private void showBuyNowDialog() {


		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialoge_buy_now_mocktest);

		TextView text_ok = dialog.findViewById(R.id.text_ok);
		TextView buy_now = dialog.findViewById(R.id.buy_now);

		TextView title = dialog.findViewById(R.id.title);
		TextView description =  dialog.findViewById(R.id.description);

		title.setText(packageTitle);
		// The server may send the literal text "null" as a description, so it is treated like a
		// missing one.
		if(pkg_description != null && !pkg_description.equals("null")) {
			description.setText(pkg_description);
		} else {
			description.setText("");
		}

		Typeface CF_Title = Typeface.createFromAsset(getActivity().getAssets(),
				"HindVadodara-Regular.ttf");
		title.setTypeface(CF_Title,Typeface.BOLD);
		description.setTypeface(CF_Title);

		text_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if(subjectwise.equals("1")){
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} else {
					String[] arr = selectedTestID.split(",");
					confirmBuyArraylist.clear();
					for (int i = 0; i < arr.length; i++) {
						VideoBuyModel videoBuyModel = new VideoBuyModel();
						videoBuyModel.setId(arr[i]);
						videoBuyModel.setVideopriceKey(duration);
						confirmBuyArraylist.add(videoBuyModel);
					}
					// The dialog is dismissed by the animation listener, not here, so the button
					// stays in place long enough to be the animation's start point.
					makeFlyAnimationForDialog(text_ok, dialog);
					itemAddToCart(false);
				}
			}
		});



		buy_now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(subjectwise.equals("1")){
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} else {
					String[] arr = selectedTestID.split(",");
					confirmBuyArraylist.clear();
					for (int i = 0; i < arr.length; i++) {
						VideoBuyModel videoBuyModel = new VideoBuyModel();
						videoBuyModel.setId(arr[i]);
						videoBuyModel.setVideopriceKey(duration);
						confirmBuyArraylist.add(videoBuyModel);
					}
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					itemAddToCart(true);
				}
			}
		});

		dialog.show();

	}


	/**
	 * Animates a circle from the target view to the toolbar cart icon over 300 ms. The dialog is
	 * dismissed when the animation starts, and checked again at the end in case it was not.
	 */
	private void makeFlyAnimationForDialog(TextView targetView, Dialog myDialog) {
		new CircleAnimationUtil().attachActivity(requireActivity()).setTargetView(targetView).setMoveDuration(300).setDestView(MainActivity.cart_layout).setAnimationListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
				}

			}

			@Override
			public void onAnimationEnd(Animator animator) {

				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}

		}).startAnimation();
	}
	/**
	 * Same 300 ms flight to the cart icon as the dialog version, with no listener actions.
	 */
	private void makeFlyAnimation(TextView targetView) {
		new CircleAnimationUtil().attachActivity(requireActivity()).setTargetView(targetView).setMoveDuration(300).setDestView(MainActivity.cart_layout).setAnimationListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {

			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}

		}).startAnimation();
	}


	/**
	 * Binds each test category to a row showing its name, question count, icon and a lock or arrow
	 * marker. getItem returns the position and getItemId returns 0, so callers index the list
	 * directly.
	 */
	public class AllSubjectAdapter extends BaseAdapter {

		public Context context;
		List<OnlineTestSubjectResponseData> array_list;

		public AllSubjectAdapter(Context applicationContext,
				List<OnlineTestSubjectResponseData> array_list) {

			this.context = applicationContext;
			this.array_list = array_list;

		}

		@Override
		public int getCount() {

			return array_list.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;

			// Rows are inflated only when no recycled view is passed in. Recycled rows are fully
			// reset below, including layout params, visibility and image.
			if (view == null) {
				LayoutInflater inflator = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = new View(context);
				view = inflator.inflate(R.layout.text_mocktest_subject, null);
			}

			TextView text_subject_name = (TextView) view.findViewById(R.id.text_subject_name);
			TextView test_count = (TextView) view.findViewById(R.id.test_count);
			ImageView list_image = (ImageView) view.findViewById(R.id.list_image);
			ImageView arrow = (ImageView) view.findViewById(R.id.arrow);

			OnlineTestSubjectResponseData onlineTestSubject = array_list.get(position);

			try {
				// A total of -1 hides the count and centres a larger name. 0 shows "coming soon",
				// 1 shows the singular form, and any other value, negatives other than -1
				// included, shows "<n> Questions".
				if (onlineTestSubject.getTotalquestion() == -1) {
					test_count.setVisibility(View.GONE);
					text_subject_name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));
					text_subject_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
					text_subject_name.setGravity(Gravity.CENTER);
				} else if (onlineTestSubject.getTotalquestion() == 0) {
					test_count.setVisibility(View.VISIBLE);
					test_count.setText("coming soon");
					text_subject_name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				} else if (onlineTestSubject.getTotalquestion() == 1) {
					test_count.setVisibility(View.VISIBLE);
					test_count.setText(onlineTestSubject.getTotalquestion() + " Question");
					text_subject_name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				} else {
					test_count.setVisibility(View.VISIBLE);
					test_count.setText(onlineTestSubject.getTotalquestion() + " Questions");
					text_subject_name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			} catch (Exception E){
				E.getMessage();
				Toast.makeText(context,"Error: "+E.toString(),Toast.LENGTH_SHORT).show();
			}


			// Subscribed or free tests show the arrow; all others show the lock, matching the
			// check in SetNextActivity.
			if (onlineTestSubject.getIsSubscribed() == 1|| onlineTestSubject.getIsFree() == 1)
				arrow.setImageResource(R.drawable.arrow1);
			else
				arrow.setImageResource(R.drawable.locked_small);

			if (onlineTestSubject.getIcon() != null && !onlineTestSubject.getIcon().isEmpty())
				Picasso.with(context).load((onlineTestSubject.getIcon())).into(list_image);
			else {
				// Without an icon, any pending load is cancelled and the image cleared, so a
				// recycled row cannot show the previous row's icon.
				Picasso.with(context).cancelRequest(list_image);
				list_image.setImageDrawable(null);
			}
			Typeface font_type1 = Typeface.createFromAsset(context.getAssets(),
					"HindVadodara-Regular.ttf");
			text_subject_name.setText("" + array_list.get(position).getSubjectName());
			text_subject_name.setTypeface(font_type1, Typeface.NORMAL);
			text_subject_name.setTextColor(context.getResources().getColor(R.color.text_color_light_black));
			return view;
		}

	}

	private void fillList() {
		// This local dialog shadows the pDialog field, so both callbacks dismiss this instance. It
		// cannot be cancelled and stays until a callback runs.
		final ProgressDialog pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		deviceID = com.midefen.crackgpsc.Onlinetest.Utils.GetEncodedDeviceID(getActivity());
		ExamAPI apiService = ApiClientBogus.getClient().create(ExamAPI.class);
		SharedPreferences pref = getActivity().getSharedPreferences(
				"MyPrefs", 0); // 0 - for private mode
		authkey = pref.getString("authkey", null);


		try {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					getActivity().getPackageName(), 0);
			String model = info.versionName;
			String versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}


		// The request sends the stored auth key, which may be null, and the package id. Retrofit
		// delivers the callbacks on the main thread, so views are touched directly.
		Call<OnlineTestSubjectConstant> call = apiService.getMockTestList(authkey, pkg_id);

		call.enqueue(new Callback<OnlineTestSubjectConstant>() {
			@Override
			public void onResponse(Call<OnlineTestSubjectConstant> call, Response<OnlineTestSubjectConstant> response) {

				if (pDialog != null && pDialog.isShowing())
					pDialog.dismiss();

				if (response == null) {
					img_oops.setVisibility(View.VISIBLE);
					return;
				}
				if (response.body() == null) {
					img_oops.setVisibility(View.VISIBLE);
					return;
				}
				String success = response.body().getSuccess();

				// An empty category list shows the error image and returns before the buttons and
				// product details are updated.
				if (response.body().getSubjectCategories().size() == 0) {
					img_oops.setVisibility(View.VISIBLE);
					return;
				}

				try {

					// Subscribed or free packages hide all purchase buttons. Otherwise the cart,
					// buy and redeem buttons are shown when either flag is 0.
					if (response.body().getIs_subscribed() == 1 || response.body().getIs_free() == 1) {
							BuyNowButton.setVisibility(View.GONE);

							addToCart.setVisibility(View.GONE);
							buy_now.setVisibility(View.GONE);
							redeemcode.setVisibility(View.GONE);
					}
					else if (response.body().getIs_subscribed() == 0 || response.body().getIs_free() == 0) {

							addToCart.setVisibility(View.VISIBLE);
							buy_now.setVisibility(View.VISIBLE);
							redeemcode.setVisibility(View.VISIBLE);

					}

					// productDetails keeps any earlier value when the response has none;
					// itemAddToCart refuses to add while it is null.
					if(response.body().getProductDetails() != null) {
						productDetails = response.body().getProductDetails();
					}

					// Only success "1" replaces categories and sets the adapter, and only while
					// the fragment is still attached to an activity. Any other value hides the
					// list and shows the error image.
					if (success.equals("1")) {

						categories = response.body().getSubjectCategories();
						String resByString = response.body().getSubjectCategories().toString();
						if (categories.size() == 0)
							throw new DataNotGiven();

						if (getActivity() != null) {
							AllSubjectAdapter adapter = new AllSubjectAdapter(getActivity(), categories);
							list_onlinetest_subject.setAdapter(adapter);
						}
					} else {
						list_onlinetest_subject.setVisibility(View.GONE);
						img_oops.setVisibility(View.VISIBLE);
					}
				} catch (DataNotGiven e) {
					Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<OnlineTestSubjectConstant> call, Throwable t) {
				// On network failure, all purchase controls are hidden along with the list, so
				// nothing can be bought without loaded product data.
				list_onlinetest_subject.setVisibility(View.GONE);
				BuyNowButton.setVisibility(View.GONE);
				addToCart.setVisibility(View.GONE);
				buy_now.setVisibility(View.GONE);
				redeemcode.setVisibility(View.GONE);

				img_oops.setVisibility(View.VISIBLE);

				if (pDialog != null && pDialog.isShowing())
					pDialog.dismiss();
			}
		});

	}

	@Override
	public void onDestroyView() {
		// Restores the shared toolbar title that onCreateView replaced with the package title.
		MainActivity.text_title.setText("Crack GPSC");
		super.onDestroyView();

	}

}
