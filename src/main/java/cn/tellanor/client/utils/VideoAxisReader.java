/*
 * Runs cat on the video axis sysfs file and reads its output line by line, splitting each line on
 * spaces. Only lines with at least four fields are classified, by the third field: above 1280
 * counts as 1080p and sets ClientUtils.isAxisNormal to false, otherwise it counts as 720p and sets
 * it to true.
 */
package cn.tellanor.client.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

final class VideoAxisReader implements Runnable {
    final Context context;

    VideoAxisReader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {

            Process process = Runtime.getRuntime().exec("cat /sys/class/video/axis");
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = new String();
            while ((str = br.readLine()) != null) {
                Logger.log("str====>"+str);
                String[] array = str.split(" ");
                //按第三个坐标值区分1080p和720p
                if(array.length > 3){
                    if(Integer.parseInt(array[2]) > 1280){
                        // The line is stored in UserConfig only when the first field is under 60,
                        // but the flag is set either way. Example: "0 0 1919 1079" stores 1080p
                        // and clears the flag.
                        if(Integer.parseInt(array[0]) < 60){

                            UserConfig.getInstance(context).set1080p(str);
                        }
                        ClientUtils.isAxisNormal = false;
                    }else{
                        if(Integer.parseInt(array[0]) < 60){

                            UserConfig.getInstance(context).set720p(str);
                        }
                        ClientUtils.isAxisNormal = true;
                    }
                }
            }
            // Reached only once readLine returns null at the end of the output.
            br.close();
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
