package cn.tellanor.client.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the cpuN entries of /sys/devices/system/cpu, one per core.
 */
public class CpuDirFilter implements FileFilter {

    private static final Pattern CPU = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File file) {
        return CPU.matcher(file.getName()).matches();
    }
}
