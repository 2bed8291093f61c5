/*
 * Lets the user build an address from an area and a street picked on two linked wheels in a bottom
 * sheet, plus a typed detail line, and submits it. initView loads the area and street data from
 * address.json into addressList, then limits the detail field with an emoji filter and a
 * 40-character cap. The area/street TextView and the detail field both feed enableButton, which
 * decides whether the commit button works. On commit the two parts are joined into `address` and
 * sent through HttpClient. A successful send saves the address in AppConfig and returns it to the
 * calling activity.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.entity.AddressEntity;
import com.norretia.soochowcode.http.Entity.BaseEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.GetJsonDataUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditAddressDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_address_detail)
    EditText et_address_detail;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    /**
     * Built on the first tap of the address field and then kept, so later taps reopen the same
     * dialog with its wheel positions unchanged.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Assigned before the request starts, so the success callback stores and returns the exact
     * string that was sent.
     */
    private String address;
    /**
     * Areas parsed from address.json, each holding its own street list; a position on the area
     * wheel indexes straight into this list.
     */
    private List<AddressEntity.AreasBean> addressList;

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_address_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_address.setOnClickListener(this);
        btn_commit.setOnClickListener(this);

        //定义监听以禁用emoji
        InputFilter emojiFilter = new InputFilter() {
            // Matches characters in the listed surrogate-pair and symbol ranges; a match anywhere
            // in the inserted text counts as an emoji.
            Pattern emoji = Pattern.compile(
                    "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);


            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);

                // Only `source`, the text being inserted, is scanned, so one match rejects the
                // whole insertion: pasting two letters plus an emoji inserts nothing.
                if (emojiMatcher.find()) {
                    toast("不支持输入表情");
                    return "";
                }

                // Returning null keeps the insertion unchanged, so the length filter that follows
                // can still cap the field.
                return null;
            }
        };
        // Filters run in array order, so emoji are removed before the 40-character limit is
        // applied.
        et_address_detail.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(40)});

        et_address_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length after the edit, e.g. 12 characters gives "12/40". The button is
                // rechecked on every change because the detail is one of its two required parts.
                tv_num.setText(s.length() + "/40");
                enableButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Parsed once when the activity is created. The picker later reads addressList.get(0), so
        // the file must hold at least one area before the address field is tapped.
        String json = new GetJsonDataUtil().getJson(this, "address.json");
        AddressEntity addressEntity = new Gson().fromJson(json, AddressEntity.class);
        addressList = addressEntity.getAreas();
    }

    /**
     * Enables the button only when both the chosen area/street and the trimmed detail are
     * non-blank, so a detail of only spaces keeps it disabled.
     */
    private void enableButton() {
        String address = tv_address.getText().toString().trim();
        String address_detail = et_address_detail.getText().toString().trim();
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(address_detail)) {
            btn_commit.setEnabled(false);
        } else {
            btn_commit.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                // The dialog's views and listeners are wired only once; later taps skip this block
                // and just show the dialog again.
                if (bottomSheetDialog == null) {
                    bottomSheetDialog = new BottomSheetDialog(self);
                    bottomSheetDialog.setContentView(R.layout.dialog_address);
                    bottomSheetDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.dismiss();
                        }
                    });
                    final WheelPicker wheel_address = bottomSheetDialog.findViewById(R.id.wheel_address);
                    final WheelPicker wheel_street = bottomSheetDialog.findViewById(R.id.wheel_street);
                    // Picking another area swaps the street wheel's data for that area's streets,
                    // using the same position to index addressList.
                    wheel_address.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(WheelPicker picker, Object data, int position) {
                            wheel_street.setData(getStreets(addressList.get(position).getStreet()));
                        }
                    });
                    final List<String> areas = new ArrayList<>();
                    for (AddressEntity.AreasBean area : addressList) {
                        areas.add(area.getAreaName());
                    }
                    wheel_address.setData(areas);
                    // The street column starts with the first area's streets, matching the first
                    // item of the area wheel.
                    wheel_street.setData(getStreets(addressList.get(0).getStreet()));
                    Button btn_finish = bottomSheetDialog.findViewById(R.id.btn_finish);
                    btn_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Joins area and street with no separator, e.g. area "X" and street
                            // "Y" give "XY". The street position indexes the shared streets list,
                            // which holds the streets of the area last loaded into the street
                            // wheel.
                            tv_address.setText(areas.get(wheel_address.getCurrentItemPosition()) + streets.get(wheel_street.getCurrentItemPosition()));
                            bottomSheetDialog.dismiss();
                            // Rechecked here because setting this TextView's text does not go
                            // through the detail field's watcher.
                            enableButton();
                        }
                    });
                }
                bottomSheetDialog.show();
                break;
            case R.id.btn_commit:
                String areaAndStreet = tv_address.getText().toString().trim();
                String detail = et_address_detail.getText().toString().trim();
                // The four branches amount to joining whichever parts are non-blank. They give
                // null when both are blank, so the check below shows a prompt instead of sending.
                if (TextUtils.isEmpty(areaAndStreet) && TextUtils.isEmpty(detail)) {
                    address = null;
                } else if (!TextUtils.isEmpty(areaAndStreet) && TextUtils.isEmpty(detail)) {
                    address = areaAndStreet;
                } else if (TextUtils.isEmpty(areaAndStreet) && !TextUtils.isEmpty(detail)) {
                    address = detail;
                } else {
                    address = areaAndStreet + detail;
                }

                if (TextUtils.isEmpty(address)) {
                    toast("请输入地址");
                } else {
                    // The request runs on the io scheduler and its result comes back on the main
                    // thread, since the callbacks show toasts and finish the activity.
                    HttpClient.getInstance().getApi().editAddress(address)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FilterSubscriber<BaseEntity>() {
                                @Override
                                protected void onSuccess(BaseEntity baseEntity) {
                                    // On success the address is saved in AppConfig and handed back
                                    // to the caller under the "address" extra with RESULT_OK.
                                    AppConfig.getInstance().setAddress(address);
                                    toast(baseEntity.getMessage());
                                    Intent intent = new Intent();
                                    intent.putExtra("address", address);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }

                                @Override
                                protected void onFail(String errorMsg) {
                                    // A failure only shows the message; the screen stays open so
                                    // the user can try again.
                                    toast(errorMsg);
                                }
                            });
                }

                break;
            default:
                break;
        }
    }

    /**
     * A single buffer: getStreets clears this same instance, refills it and returns it. As a
     * result the street wheel's data and the finish button's lookup share one list.
     */
    private List<String> streets = new ArrayList<>();

    /**
     * Keeps the street names in the same order as the beans, so wheel positions line up with the
     * street entries.
     */
    private List<String> getStreets(List<AddressEntity.StreetBean> streetBeans) {
        streets.clear();
        for (AddressEntity.StreetBean street : streetBeans) {
            streets.add(street.getStreetName());
        }
        return streets;
    }
}
