/*
 * Tracks the login screen's real/simulated choice: checking the real button sets realSimuFlag to
 * true, the simulated button sets it to false, and any other id leaves it as it is.
 */
package com.fx678.finace.trading.tactivitys;

import android.widget.RadioGroup;

import com.promote.finance.sge.R;

/**
 * 单选组，checked
 */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    final TLoginA loginActivity;

    RadioCheckListener(TLoginA loginActivity) {
        this.loginActivity=loginActivity;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.real_rb:
                loginActivity.realSimuFlag = true;
                break;
            case R.id.simu_rb:
                loginActivity.realSimuFlag = false;
                break;
        }
    }

}
