/*
 * Shows the stored address read-only and opens EditAddressDetailActivity to change it. When that
 * screen returns RESULT_OK, it shows the new address from the "address" extra and reports
 * RESULT_OK to its own caller, which is what makes CenterActivity refetch the profile.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;

public class EditAddressActivity extends BaseActivity
        implements View.OnClickListener {



    @BindView(R.id.tv_modify)
    TextView tv_modify;
    @BindView(R.id.et_address)
    EditText et_address;

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_address;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        String address = AppConfig.getInstance().getAddress();
        // Both an empty value and the literal text "null" are shown as the word for "none".
        if (TextUtils.isEmpty(address) || address.equals("null")){
            et_address.setText("无");
        }else{
            et_address.setText(address);
        }
        tv_modify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify:
                // Uses the same request code, 1003, that onActivityResult checks.
                jumpActivityForResult(1003, EditAddressDetailActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003 && resultCode == RESULT_OK){
            // The result is set before the address is read, so the caller is told OK even when the
            // returned address is empty and the text is left as it was.
            setResult(RESULT_OK);
            String result = data.getStringExtra("address");
            if (!TextUtils.isEmpty(result)){
                et_address.setText(result);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
