/*
 * Puts the real settings fragment into a bare activity, writes its preferences through the
 * preference objects, and calls the static GameActivity.loadConfig to see what it copies into the
 * static game info. The cases show the framerate clamped to 5..60 and "0" decoder threads meaning
 * the CPU core count. They also show the soft framerate taking over, unclamped, once software
 * decoding is checked.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J25: GameActivity.loadConfig reads what the settings screen stores (framerate clamp, soft framerate, decoder threads). */
@RunWith(RobolectricTestRunner.class)
public class LoadConfigTest {

    @Test
    public void framerateClampSoftFramerateAndDecoderThreads() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsFragment settings = new SettingsFragment();
        // commitNow attaches the fragment at once, so its preferences exist when findPreference is
        // called on the next lines.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        EditTextPreference fps = (EditTextPreference) settings.findPreference("perf_key_video_framerate");
        EditTextPreference cores = (EditTextPreference) settings.findPreference("perf_key_ffmpeg_core");

        // Each pair is the stored text and the expected frame rate: 3 rises to 5, 90 falls to 60,
        // and 45 is kept.
        String[][] cases = { {"3", "5"}, {"90", "60"}, {"45", "45"} };
        for (String[] c : cases) {
            fps.setText(c[0]);
            GameActivity.loadConfig(host);
            assertEquals(Integer.parseInt(c[1]), GameActivity.m_GameInfo.game_fps);
        }
        // "0" means every core; a number is taken as it is
        cores.setText("0");
        GameActivity.loadConfig(host);
        assertEquals(GamePadHolder.getCpuCoreCount(), GameActivity.m_GameInfo.ffmpeg_thread_count);
        cores.setText("3");
        GameActivity.loadConfig(host);
        assertEquals(3, GameActivity.m_GameInfo.ffmpeg_thread_count);
        // software decoding: the soft framerate replaces the clamped one, unclamped
        ((CheckBoxPreference) settings.findPreference("perf_key_use_ffmpeg")).setChecked(true);
        ((EditTextPreference) settings.findPreference("perf_key_video_framerate_soft")).setText("75");
        GameActivity.loadConfig(host);
        assertTrue(GameActivity.m_GameInfo.use_ffmpeg);
        assertEquals(75, GameActivity.m_GameInfo.game_fps);
    }
}
