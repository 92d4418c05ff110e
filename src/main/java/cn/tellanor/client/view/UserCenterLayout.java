package cn.tellanor.client.view;

import android.content.Context;
import android.widget.TextView;

import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

/**
 * The user centre tab: name/id/level (change nickname), security centre (with a hint when no
 * phone or e-mail is bound), devices and VIP privileges. The host decides what a click does.
 */
public class UserCenterLayout extends ItemsLayout {

    private final TextView userNameText;
    private final TextView userIdText;
    private final TextView levelText;
    private final TextView bindTipsText;
    private final TextView vipText;

    public UserCenterLayout(Context context) {
        super(context, R.layout.view_user_center,
                R.id.user_name_layout, R.id.secury_layout, R.id.device_layout, R.id.vip_privilege_layout);
        userNameText = (TextView) findViewById(R.id.user_name_tv);
        userIdText = (TextView) findViewById(R.id.user_id_tv);
        levelText = (TextView) findViewById(R.id.user_level_tv);
        bindTipsText = (TextView) findViewById(R.id.user_bind_tips_tv);
        vipText = (TextView) findViewById(R.id.user_vip_tv);
        updateData();
    }

    /**
     * Shows the level and VIP state stored in UserConfig.
     */
    public void updateData() {
        UserConfig user = UserConfig.getInstance(getContext());
        levelText.setText(getContext().getString(R.string.user_center_level, user.getLevel()));
        if (user.getVipLevel() <= 0) {
            vipText.setText(R.string.user_center_not_vip);
        } else if (user.isVipExpire()) {
            vipText.setText(R.string.user_center_vip_expired);
        } else {
            vipText.setText(getContext().getString(R.string.user_center_vip_level, user.getVipLevel()));
        }
    }

    public void setUserName(String name) {
        userNameText.setText(name);
    }

    public void setUserId(String userId) {
        userIdText.setText(getContext().getString(R.string.user_center_id, userId));
    }

    /**
     * Says whether a phone or an e-mail is bound (UserConfig gives "" for no phone and the un_bind
     * text for no e-mail).
     */
    public void setUnbindTips() {
        UserConfig user = UserConfig.getInstance(getContext());
        String phone = user.getPhone();
        String email = user.getEmail();
        boolean bound = (phone != null && phone.length() > 0)
                || (email != null && email.length() > 0 && !email.equals(getContext().getString(R.string.un_bind)));
        bindTipsText.setText(bound ? R.string.user_center_bound_tips : R.string.user_center_unbind_tips);
    }
}
