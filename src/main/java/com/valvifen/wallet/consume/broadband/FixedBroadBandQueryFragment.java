/*
 * Query page for fixed-line (service type 1) or broadband (service type 2, the default) payment.
 * onActivityCreated starts loading the city list on a background thread and records the service
 * type in ServiceTypeStore and BroadbandApi. It then wires the views and, for a logged-in user,
 * asks BroadbandApi for saved account info. The static helpers (showCityModel, showErrorView,
 * showInputView, loadProjects, showServiceNotice) let the callback objects update the page. A city
 * picked on the list page comes back through onActivityResult and triggers queryCities. The search
 * button checks the city and number, then calls queryUserInfo with a QueryOrderCallback.
 */
package com.valvifen.wallet.consume.broadband;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.common.ServiceTypeStore;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.broadband.api.BroadbandApi;
import com.valvifen.wallet.consume.broadband.citylist.CityItem;
import com.valvifen.wallet.consume.broadband.model.BroadBandCityModel;
import com.valvifen.wallet.consume.broadband.model.BroadBandInfoModel;
import com.valvifen.wallet.consume.broadband.model.CompanyNameItem;
import com.valvifen.wallet.consume.promo.LocationReporter;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.view.CircleImageView;
import com.valvifen.wallet.view.InputFieldType;
import com.valvifen.wallet.view.LabelEditText;
import com.valvifen.wallet.view.SafeKeyboardView;
import com.garvotor.framework.ui.DialogListener;
import com.garvotor.framework.util.Utils;

/**
 * 固话、宽带缴费查询页
 *
 */
public class FixedBroadBandQueryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Custom on-screen keyboard, used only for fixed-line numbers; for broadband it is hidden and
     * the system input method is used instead.
     */
    SafeKeyboardView mKeyboardView;
    /**
     * Error image, shown by showErrorView in place of the logo and input rows.
     */
    ImageView mIvError;

    /**
     * The service type goes under "key_service_type"; onActivityCreated falls back to 2
     * (broadband) when the key is absent, and only 1 selects the fixed-line layout.
     */
    public static Bundle createArguments(final int serviceType) {
        final Bundle args = new Bundle();
        args.putInt("key_service_type", serviceType);
        return args;
    }
    /**
     * 服务类型
     */
    int serviceType;

    /**
     * City passed to the city list page when known, and the last fallback for the province and
     * city codes sent by the search.
     */
    CityItem cityModel;//城市对象

    /**
     * Gate for both the search button and the project picker: it must be non-null and report
     * getValid() before either proceeds; its cityAreaCode also prefixes the number. This class
     * only reads it.
     */
    BroadBandCityModel cityInfo;//缴费项目对象
    /**
     * Its key is sent as the product in queryUserInfo and is read without a null check, so it must
     * be set before a search passes validation.
     */
    CompanyNameItem productInfo;
    BroadBandInfoModel projectInfo;
    Button mButton;

    CircleImageView mCivLogo;
    TextView mTvCity;
    TextView projectText;
    TextView mTvNumberName;
    LabelEditText mEtNumberInput;
    private RelativeLayout mRlCity;

    LinearLayout mRlNumber;

    /**
     * City returned by the list page in onActivityResult; when set, it outranks cityInfo and
     * cityModel as the source of region codes.
     */
    private CityItem mCityItem;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentLayout(WalletLayoutIds.qp_wallet_life_service_query_fragment);
        // The city list loads on a separate thread so this method does not wait for it.
        new Thread(new CityListLoadRunnable(this)).start();
        // getArguments() must not be null here; the arguments come from createArguments.
        serviceType = getArguments().getInt("key_service_type", 2);//默认值为2,宽带缴费
        if (serviceType == 1)//固话缴费
            setTitle("固话缴费");
        else//宽带缴费
            setTitle("宽带缴费");
        // Both stores are set before any BroadbandApi call. showServiceNotice later reads
        // BroadbandApi.category for the location request.
        ServiceTypeStore.setServiceType(serviceType);
        BroadbandApi.setCategory(serviceType);
        mCivLogo = findView(WalletIds.iv_sl_logo);
        mRlCity = findView(WalletIds.rl_sl_city);
        mTvCity = findView(WalletIds.tv_sl_city);
        mRlProject = findView(WalletIds.rl_sl_project);
        projectText = findView(WalletIds.sp_sl_project);
        mRlNumber = findView(WalletIds.rl_sl_number);
        mTvNumberName = findView(WalletIds.tv_sl_number);
        mEtNumberInput = findView(WalletIds.et_sl_number);
        mEtNumberInput.setLabelVisibility(false);
        mButton = findView(WalletIds.btn_search);
        mIvError = findView(WalletIds.iv_sl_error);
        mButton.setOnClickListener(this);
        mRlProject.setOnClickListener(this);
        mRlCity.setOnClickListener(this);
        setRightTextButton("缴费记录", new QueryNextClickListener(this));
        // 键盘
        mKeyboardView = findView(WalletIds.keyboard_view);

        // Fixed-line numbers are entered through the custom keyboard with TYPE_NO input and
        // filtered by PhoneNumberFilter; AmountFormatter is also attached to the same field.
        if(serviceType==1){//固话缴费
            AmountFormatter.attach(getActivity(), mEtNumberInput.getEditText());
            mKeyboardView.bindInput(mEtNumberInput.getEditText(), InputFieldType.TYPE_NO);
            mEtNumberInput.getEditText().setFilters(new InputFilter[]{new PhoneNumberFilter(this)});
        }else {
            mKeyboardView.setVisibility(View.GONE);
        }
        // Area-code label is shown for both services, so the search prefixes the area code
        // whenever this stays visible.
        mTvNumberName.setVisibility(View.VISIBLE);
        if (serviceType == 1) {//固话缴费
            mCivLogo.setBackgroundResource(DrawableRes.qp_wallet_icon_fixed);
            mEtNumberInput.setHint("请输入固话号码");
        } else {//宽带缴纳
            mCivLogo.setBackgroundResource(DrawableRes.qp_wallet_icon_broadband);
            mEtNumberInput.setHint("请输入8-14位用户编号");
        }
        // Saved account info is requested only for a logged-in user; the response goes to
        // QueryResultCallback.
        if (isLoggedIn()) {
            BroadbandApi.queryBroadbandInfo(this, new QueryResultCallback(this));
        }
    }
    @Override
    public void onClick(View v) {
        if (v == mButton) {
            // Any search without a valid cityInfo ends in the "select a city" toast, whatever the
            // number field holds.
            if (cityInfo != null && cityInfo.getValid()) {// 数据格式检查通过
                String number = mEtNumberInput.getValidText();//输入的号码
                if (TextUtils.isEmpty(number)) {
                    initOverlay();
                } else {
                    // Length is checked on the raw input, before any area-code prefix. Broadband
                    // needs 8 to 14 characters, so "1234567" (7) is rejected; fixed-line needs at
                    // least 7, with no upper bound.
                    int length = number.length();
                    if (serviceType == 2 && (length < 8 || length > 14))//宽带缴费长度不合法
                    {
                        initOverlay();
                    } else if (serviceType == 1 && length < 7) {//固话长度不合法
                        initOverlay();
                    } else {//长度合法，完整性检查通过
                        if(mTvNumberName.getVisibility()==View.VISIBLE) {
                            // With area code "010" and input "12345678", the number sent becomes
                            // "010-12345678".
                            number = cityInfo.cityAreaCode+"-"+mEtNumberInput.getValidText();
                        }
                        // Region priority: the city picked from the list, then the project model
                        // if its cityCode is non-empty, then cityModel. If none applies, both
                        // codes are sent as empty strings.
                        String provinceCode = ""; // 省份ID
                        String cityCode = ""; // 城市ID
                        if (mCityItem != null) {
                            provinceCode = mCityItem.getProvince();
                            cityCode = mCityItem.getCode();
                        } else if (cityInfo != null && !TextUtils.isEmpty(cityInfo.cityCode)) {
                            provinceCode = cityInfo.provinceCode;//选择的省份ID
                            cityCode = cityInfo.cityCode;//选择的城市ID
                        } else if (cityModel != null) {
                            provinceCode = cityModel.getProvince();
                            cityCode = cityModel.getCode();
                        }
                        // QueryOrderCallback is given the same region codes and number as the
                        // request, so it sees exactly what was queried.
                        BroadbandApi.queryUserInfo(this, provinceCode, cityCode, number,
                                productInfo.key, new QueryOrderCallback(this, provinceCode,cityCode, number));
                    }
                }
            }else{
                Toast.makeText(getActivity(), "请选择城市", Toast.LENGTH_SHORT).show();
            }
        } else if (v == mRlProject) {//选择缴费项目列表
            // Any earlier picker is dismissed before a new one may open, so the field holds at
            // most one open picker from this fragment.
            if (mProjectPicker != null) {
                mProjectPicker.dismissSafely();
            }
            if (cityInfo == null || !cityInfo.getValid()) {
                Toast.makeText(getActivity(), "请先选择城市", Toast.LENGTH_SHORT).show();
            } else {
                // The picker opens only after a valid cityInfo exists.
                mProjectPicker = new CityPickerDialog(this, getActivity());
                mProjectPicker.show();
            }
        } else if (v == mRlCity) {
            Bundle bundle;
            // The list page gets cityModel when it is known; otherwise it gets an empty bundle.
            if (cityModel != null) {//城市共同的数据模型提供的城市列表
                bundle = FixedBroadBandCityListFragment.newArguments(cityModel);
            } else {//默认赋值
                bundle = new Bundle();
            }
            // The city list opens in a translucent host activity; its answer returns through
            // onActivityResult.
            PluginLauncher.launchForResult(this, HostActivity.Translucent.class,
                    FixedBroadBandCityListFragment.class.getName(), bundle);
        }
    }
    /**
     * Listener that opens the record list page via unregisterResultReceiver.
     */
    private DialogListener recordListener = new DialogListener() {
        @Override
        public void onViewClicked(View v) {
            unregisterResultReceiver();
        }
    };

    /**
     * Despite the name, this launches FixedBroadBandRecordFragment with an empty bundle and
     * unregisters nothing.
     */
    public final void unregisterResultReceiver() {
        PluginLauncher.launchFromFragment(this, FixedBroadBandRecordFragment.class.getName(), new Bundle());
    }

    /**
     * 回填城市、区号及用户号码
     */
    static void showCityModel(FixedBroadBandQueryFragment fragment, BroadBandCityModel cityModel) {
        // Shows the city name, and the area code followed by "  —  " as the label before the
        // number field.
        fragment.mTvCity.setText(cityModel.cityName);
        fragment.mTvNumberName.setText(cityModel.cityAreaCode + "  —  ");
        // A saved user number is prefilled and the keyboard hidden (the custom one for fixed-line,
        // the system one for broadband). Without one, the field takes focus and the matching
        // keyboard is shown.
        if (!TextUtils.isEmpty(cityModel.userNo)) {
            fragment.mEtNumberInput.getEditText().setText(cityModel.userNo);
            if (fragment.serviceType == 1) {
                fragment.mKeyboardView.setVisibility(View.GONE);
            } else {
                Utils.hideInputMethod(fragment.getActivity(), fragment.mEtNumberInput.getEditText());
            }
        } else {
            fragment.mEtNumberInput.getEditText().requestFocus();
            if (fragment.serviceType == 1) {
                fragment.mKeyboardView.setVisibility(View.VISIBLE);
            } else {
                Utils.showInputMethod(fragment.mEtNumberInput.getEditText());
            }
        }
        // Moves the caret to the end of the text; for a prefilled "12345678" the caret lands at 8,
        // and for an empty field at 0.
        fragment.mEtNumberInput.getEditText().setSelection(fragment.mEtNumberInput.getValidText().length());
    }

    /**
     * 显示错误图片，隐藏输入区域
     */
    static void showErrorView(FixedBroadBandQueryFragment fragment) {
        // Hides the same five views that showInputView shows; the city row is left visible in both
        // states.
        fragment.mCivLogo.setVisibility(View.GONE);
        fragment.mIvError.setVisibility(View.VISIBLE);
        fragment.mRlProject.setVisibility(View.GONE);
        fragment.mRlNumber.setVisibility(View.GONE);
        fragment.mButton.setVisibility(View.GONE);
    }

    /**
     * 显示输入区域，隐藏错误图片
     */
    static void showInputView(FixedBroadBandQueryFragment fragment) {
        // Exact reverse of showErrorView.
        fragment.mCivLogo.setVisibility(View.VISIBLE);
        fragment.mIvError.setVisibility(View.GONE);
        fragment.mRlProject.setVisibility(View.VISIBLE);
        fragment.mRlNumber.setVisibility(View.VISIBLE);
        fragment.mButton.setVisibility(View.VISIBLE);
    }
    /**
     * 提示用户编号不正确
     */
    private void initOverlay() {
        Toast.makeText(getActivity(), "请输入正确的用户编号", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns result 201 is treated as a city-list answer, so data must not
        // be null. The "citymodel" extra becomes mCityItem, and its code and province drive a new
        // project query.
        if (resultCode == 201) {
            mCityItem = (CityItem) data.getSerializableExtra("citymodel");
            if (mCityItem != null) {
                queryProjects(mCityItem.getCode(), mCityItem.getProvince());
            }
        }
        // Opens the record page only for request 201 with result 1, and only if the user is logged
        // in by then.
        if (requestCode == 201 && resultCode == 1
                && isLoggedIn()) {
            unregisterResultReceiver();
        }
    }
    /**
     * 项目列表
     */
    private CityPickerDialog mProjectPicker;
    RelativeLayout mRlProject;

    /**
     * Static bridge so code outside this class can trigger the private project query.
     */
    static void loadProjects(FixedBroadBandQueryFragment fragment, String city, String province) {
        fragment.queryProjects(city, province);
    }

    /**
     * The response to the city query goes to QueryInfoCallback.
     */
    private void queryProjects(final String city, final String province) {
        BroadbandApi.queryCities(this, city, province, new QueryInfoCallback(this));
    }

    static void showServiceNotice(FixedBroadBandQueryFragment fragment) {
        // Without a prefilled city the user's location is requested; LocationQueryCallback fills
        // the city and asks for its projects. The category is the value set in onActivityCreated.
        fragment.dismissLoading();
        // The one category value is passed three ways: as itself, and as the pay-type value and
        // hint that ConsumeConstants derives from it.
        LocationReporter.reportLocation(fragment.getActivity(), new LocationQueryCallback(fragment),
                BroadbandApi.category,
                ConsumeConstants.getPayTypeValue(BroadbandApi.category),
                ConsumeConstants.getPayTypeHint(BroadbandApi.category));
    }
}
