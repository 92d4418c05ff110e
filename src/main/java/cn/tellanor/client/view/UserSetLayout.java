package cn.tellanor.client.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.TextView;

import java.util.List;

import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.DatabaseHelper;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

/**
 * The settings tab: server, definition, decoder, version and TV assistant, each showing its
 * current value (from UserConfig and the settings file set_xml_20150529). The host decides what
 * a click does.
 */
public class UserSetLayout extends ItemsLayout {

    private final TextView serverText;
    private final TextView definitionText;
    private final TextView decodeText;
    private final TextView versionText;

    public UserSetLayout(Context context) {
        super(context, R.layout.view_user_set,
                R.id.select_server_layout, R.id.display_layout, R.id.decode_layout, R.id.version_layout,
                R.id.tv_assistant_layout);
        serverText = (TextView) findViewById(R.id.set_server_tv);
        definitionText = (TextView) findViewById(R.id.set_definition_tv);
        decodeText = (TextView) findViewById(R.id.set_decode_tv);
        versionText = (TextView) findViewById(R.id.set_version_tv);
        updateData();
    }

    /**
     * Shows the chosen server, the saved definition (VideoBitrate, an index into
     * definition_array, 1 by default), the decoder switches and the app version.
     */
    public void updateData() {
        Context context = getContext();
        serverText.setText(getServerName(context));

        SharedPreferences prefs = context.getSharedPreferences("set_xml_20150529", Context.MODE_PRIVATE);
        String[] definitions = context.getResources().getStringArray(R.array.definition_array);
        int definition = Math.max(0, Math.min(prefs.getInt("VideoBitrate", 1), definitions.length - 1));
        definitionText.setText(definitions.length > 0 ? definitions[definition] : "");

        if (prefs.getBoolean("perf_key_use_ffmpeg", false)) {
            decodeText.setText(R.string.set_decoder_soft);
        } else if (prefs.getBoolean("perf_key_use_mediacodec", false)) {
            decodeText.setText(R.string.set_decoder_hard);
        } else {
            decodeText.setText(R.string.set_decoder_default);
        }

        try {
            versionText.setText(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionText.setText("");
        }
    }

    /**
     * The name of the chosen server from the cached server list, or its region id when the list
     * does not hold it.
     */
    private String getServerName(Context context) {
        int serverId = UserConfig.getInstance(context).getSelectServer();
        if (serverId < 0) {
            return context.getString(R.string.set_server_none);
        }
        List<ServerEntity> servers = DatabaseHelper.getDb(context).findAllByWhere(ServerEntity.class,
                "id='" + serverId + "'");
        if (servers != null && !servers.isEmpty() && servers.get(0).getName() != null) {
            return servers.get(0).getName();
        }
        return context.getString(R.string.set_server_selected, serverId);
    }
}
