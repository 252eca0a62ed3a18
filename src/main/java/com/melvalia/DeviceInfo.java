/*
 * Gathers hardware facts (RAM, CPU core count, highest CPU frequency, build names, chipset name)
 * from ActivityManager, Build and files under /proc and /sys, and rates the device as low, mid or
 * high tier. judgeDeviceLevel combines judgeMemory, which buckets total RAM, with judgeCPU, which
 * buckets the highest frequency found in the per-core cpufreq files, falling back to
 * /proc/cpuinfo. Several probes return -1 (DEVICEINFO_UNKNOWN) instead of throwing when a file is
 * missing or cannot be parsed. Methods that read UnityPlayer.currentActivity need a live Unity
 * activity.
 */
package com.melvalia;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeviceInfo {
    public static final String TAG="Unity";
		/**
		 * Returns total RAM in bytes: Jelly Bean and later ask ActivityManager, older devices
		 * parse /proc/meminfo, and -1 is returned if that file cannot be read.
		 */
		public static long getTotalMemory_meminfo() {

		Context context = UnityPlayer.currentActivity;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

			ActivityManager aM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

			aM.getMemoryInfo(mi);

			return mi.totalMem;


		} else {

			long ram = -1;

			try {

				FileInputStream stream = new FileInputStream("/proc/meminfo");

				try {

					ram = parseFileForValue("MemTotal", stream);

					ram += parseFileForValue("MemFree", stream);

					// The meminfo figures are in kB, so multiplying by 1024 gives bytes, e.g.
					// 2000000 kB becomes 2048000000.
					ram *= 1024;

				} finally {

					stream.close();

				}

			} catch (IOException e) {

				e.printStackTrace();

			}

			return ram;

		}

	}
	
	/**
	 * Returns the highest cpuinfo_max_freq in kHz across all cores, e.g. files holding 1804800 and
	 * 2419200 give 2419200, or -1 if nothing can be read.
	 */
	public static int getCPUMaxFreqKHz() {

		int maxFreq = -1;

		try {

			// The core count is recomputed on each pass; if it is -1 the loop never runs and the
			// /proc/cpuinfo fallback below takes over.
			for (int i = 0; i < getNumberOfCPUCores(); i++) {

				String filename =

						"/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";

				File cpuInfoMaxFreqFile = new File(filename);

				if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {

					byte[] buffer = new byte[128];

					FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);

					try {

						stream.read(buffer);

						int endIndex = 0;

						//Trim the first number out of the byte buffer.

						while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) {

							endIndex++;

						}

						// Keeps only the leading digits, so "1804800\n" becomes "1804800"; a
						// buffer that starts with a non-digit yields "", which throws
						// NumberFormatException and skips that core.
						String str = new String(buffer, 0, endIndex);

						Integer freqBound = Integer.parseInt(str);

						if (freqBound > maxFreq) {

							maxFreq = freqBound;

						}

					} catch (NumberFormatException e) {

						//Skip this one.

					} finally {

						stream.close();

					}

				}

			}

			// Reached only when no core file gave a number; the "cpu MHz" line holds MHz, hence
			// the conversion to kHz.
			if (maxFreq == -1) {

				FileInputStream stream = new FileInputStream("/proc/cpuinfo");

				try {

					int freqBound = parseFileForValue("cpu MHz", stream);

					freqBound *= 1000; //MHz -> kHz

					if (freqBound > maxFreq) maxFreq = freqBound;

				} finally {

					stream.close();

				}

			}

		} catch (IOException e) {

			// Any read failure discards a partial maximum and reports the frequency as unknown.
			maxFreq = -1;

		}

		return maxFreq;

	}
	
		/**
		 * Devices at API 10 or below count as single-core; otherwise the "possible" range is tried
		 * first, then "present", then a count of the cpuN directories.
		 */
		public static int getNumberOfCPUCores() {

			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {

				return 1;

			}

			int cores = DEVICEINFO_UNKNOWN;

			try {

				cores = getCoresFromFileInfo("/sys/devices/system/cpu/possible");

				if (cores == DEVICEINFO_UNKNOWN) {

					cores = getCoresFromFileInfo("/sys/devices/system/cpu/present");

				}

				if (cores == DEVICEINFO_UNKNOWN) {

					// If the directory cannot be listed, listFiles returns null and the resulting
					// NullPointerException is caught, leaving cores at -1.
					cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;

				}

			} catch (SecurityException e) {

				// ignored

			} catch (NullPointerException e) {

				// ignored

			}

			return cores;

		}

	/**
	 * Accepts "cpu0" or "cpu12" and rejects "cpufreq" or "cpuidle"; a bare "cpu" also passes
	 * because the digit loop has nothing to check.
	 */
	private static final FileFilter CPU_FILTER = new FileFilter() {

		@Override

		public boolean accept(File pathname) {

			String path = pathname.getName();

			// accepts "cpu" followed only by digits

			if (path.startsWith("cpu")) {

				for (int i = 3; i < path.length(); i++) {

					if (!Character.isDigit(path.charAt(i))) {

						return false;

					}

				}

				return true;

			}

			return false;

		}

	};

	/**
	 * Only the first line of the file is read and parsed; an unreadable file gives
	 * DEVICEINFO_UNKNOWN.
	 */
	private static int getCoresFromFileInfo(String fileLocation) {

		InputStream is = null;

		try {

			is = new FileInputStream(fileLocation);

			BufferedReader buf = new BufferedReader(new InputStreamReader(is));

			String fileContents = buf.readLine();

			buf.close();

			return getCoresFromFileString(fileContents);

		} catch (IOException e) {

			return DEVICEINFO_UNKNOWN;

		} finally {

			if (is != null) {

				try {

					is.close();

				} catch (IOException e) {

					//Do nothing.

				}

			}

		}

	}

	/**

	 * @param fileContents String in format like "0-1"

	 * @return Number of cores represented by fileContents

	 */

	private static int getCoresFromFileString(String fileContents) {

		// Only the single-range form "0-N" is accepted; "0" alone or "0-3,5-7" gives
		// DEVICEINFO_UNKNOWN.
		if (fileContents == null || !fileContents.matches("0-[\\d]+$")) {

			return DEVICEINFO_UNKNOWN;

		}

		// Drops the "0-" prefix and adds one because the range is inclusive: "0-7" gives 8.
		return Integer.valueOf(fileContents.substring(2)) + 1;

	}
	

	public static final int DEVICEINFO_UNKNOWN = -1;

	/**
	 * Reads one chunk of at most 1024 bytes and searches it for a line that begins with
	 * textToMatch, then returns the first integer on that line; a missing match, a read error or a
	 * parse error gives -1.
	 */
	private static int parseFileForValue(String textToMatch, FileInputStream stream) {

		byte[] buffer = new byte[1024];

		try {

			int length = stream.read(buffer);

			for (int i = 0; i < length; i++) {

				// i == 0 lets the very first line match even though no newline precedes it.
				if (buffer[i] == '\n' || i == 0) {

					// Steps past the newline so the comparison starts at the first character of
					// the next line.
					if (buffer[i] == '\n') i++;

					for (int j = i; j < length; j++) {

						int textIndex = j - i;

						//Text doesn't match query at some point.

						if (buffer[j] != textToMatch.charAt(textIndex)) {

							break;

						}

						//Text matches query here.

						if (textIndex == textToMatch.length() - 1) {

							return extractValue(buffer, j);

						}

					}

				}

			}

		} catch (IOException e) {



		} catch (NumberFormatException e) {



		}

		return -1;

	}
	

	/**
	 * Scans from index to the end of the line and returns the first run of digits: "MemTotal:
	 * 3801200 kB" gives 3801200, and "cpu MHz : 1804.800" gives 1804 because the run stops at the
	 * dot.
	 */
	private static int extractValue(byte[] buffer, int index) {

		while (index < buffer.length && buffer[index] != '\n') {

			if (Character.isDigit(buffer[index])) {

				int start = index;

				index++;

				while (index < buffer.length && Character.isDigit(buffer[index])) {

					index++;

				}

				// This byte-based String constructor maps each byte straight to a char, which is
				// enough for ASCII digits.
				String str = new String(buffer, 0, start, index - start);

				return Integer.parseInt(str);

			}

			index++;

		}

		// No digit before the newline or the end of the buffer.
		return -1;

	}
	

	/**
	 * Returns currently available RAM in bytes, as reported by ActivityManager.
	 */
	public static long getAvailMemory(Context context) {

		// 获取android当前可用内存大小

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

		am.getMemoryInfo(mi);

		return mi.availMem;

	}

	

	/**
	 * Returns total RAM in bytes; judgeMemory relies on this value.
	 */
	public static long getTotalMemory(Context context) {

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

		am.getMemoryInfo(mi);

		return mi.totalMem;

	}



    public static String getBrand() {
        return Build.BRAND; // 品牌
    }
    public static String getModel(){
        return Build.MODEL ; // 型号
    }
    public static String getDevice(){
        return Build.DEVICE ; // 设备名
    }
    public static String getHardWare() {
        // The default is returned only if the try block fails before HARDWARE is read.
        String hardware = "default";

        try {
            hardware = Build.HARDWARE;
            int flag = UnityPlayer.currentActivity.getApplicationInfo().flags;
            //高通
            if (hardware.matches("qcom")) {
                if ((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    Log.e("BUJUNZI ", "HardWare == qcom");
                }


                FileReader fr = new FileReader("/proc/cpuinfo");
                BufferedReader br = new BufferedReader(fr);
                String text;
                while ((text = br.readLine()) != null) {
                    // When several lines mention Hardware, the last one wins.
                    if (text.contains("Hardware")) {

                        hardware = text;
                    }

                }

                if (hardware.contains("Hardware")) {
                    // The split keeps everything after the first colon and its whitespace, so
                    // "Hardware\t: ABC 123" returns "ABC 123".
                    return hardware.split(":\\s+", 2)[1];
                }

                return hardware;
            }
            //mtk
            else if (hardware.matches("mt[0-9]*")) {
                if ((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    Log.e("BUJUNZI ", "HardWare == MTK");
                }


                return hardware;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return hardware;
    }
    /**
     * Returns the text after the "Hardware" label, or after "Inc " if the string contains that,
     * with every space removed: "Hardware : Foo Inc Bar 8" gives "Bar8". Null input, or input
     * without "Hardware", is returned unchanged.
     */
    static String GetCPUName(String cpuinfo)
    {
        if(cpuinfo != null)
        {
            if(cpuinfo.indexOf("Hardware") != -1)
            {
                int index = cpuinfo.indexOf("Hardware");
                int size = "Hardware".length();
                String cpuName  = cpuinfo.substring(index + size );
                if(cpuinfo.indexOf("Inc ") != -1)
                {
                    int index2 = cpuinfo.indexOf("Inc ");
                    int size2 = "Inc ".length();
                    cpuName = cpuinfo.substring(index2 + size2);
                }
                return cpuName.replaceAll(" " , "");
            }
        }
        return cpuinfo;
    }

    /**
     * judgeMemory and judgeCPU also return 3 and 4 for tiers above HIGH, so comparisons below use
     * > DEVICE_LEVEL_HIGH.
     */
    public static final int DEVICE_LEVEL_UNKNOWN = -1;
    public static final int DEVICE_LEVEL_LOW = 0;
    public static final int DEVICE_LEVEL_MID = 1;
    public static final int DEVICE_LEVEL_HIGH = 2;

    /**
     * Example: 6 GB of RAM gives memory level 4, and a 2.4 GHz CPU gives CPU level 2; memory above
     * HIGH with CPU above MID yields DEVICE_LEVEL_HIGH.
     */
    public static int judgeDeviceLevel(Context context) {
        int deviceLevel = DEVICE_LEVEL_UNKNOWN;

        int memoryLevel = judgeMemory(context);
        int cpuLevel = judgeCPU();

        // Any device with 3000 MiB or less, or with a top CPU frequency of 1.6 GHz or less, is
        // rated low.
        if(memoryLevel == DEVICE_LEVEL_LOW || memoryLevel == DEVICE_LEVEL_MID || cpuLevel == DEVICE_LEVEL_LOW) {
            deviceLevel = DEVICE_LEVEL_LOW;
        } else if(memoryLevel == DEVICE_LEVEL_HIGH && cpuLevel >= DEVICE_LEVEL_MID) {
            deviceLevel = DEVICE_LEVEL_MID;
        } else if(memoryLevel > DEVICE_LEVEL_HIGH && cpuLevel > DEVICE_LEVEL_MID) {
            deviceLevel = DEVICE_LEVEL_HIGH;
        } else if(memoryLevel > DEVICE_LEVEL_HIGH) {
            deviceLevel = DEVICE_LEVEL_MID;
        } else {
            deviceLevel = DEVICE_LEVEL_UNKNOWN;
        }

        return deviceLevel;
    }

    private static int judgeMemory(Context context) {
        long mem = getTotalMemory(context);
        // Bytes to MiB; 4294967296 bytes gives 4096, which falls in the 4000 to 6000 bucket, level
        // 3.
        int mem_mb = (int) (mem / 1048576);//mem/1024/1024,1024*1024=1048576
        int devMemLevel = DEVICE_LEVEL_LOW;
        if (mem_mb <= 2000) { // 0,2000
            devMemLevel = DEVICE_LEVEL_LOW;
        } else if (mem_mb <= 3000) {// 2000,3000
            devMemLevel = DEVICE_LEVEL_MID;
        } else if (mem_mb <= 4000) {// 3000,4000
            devMemLevel = DEVICE_LEVEL_HIGH;
        } else if (mem_mb <= 6000) {// 4000,6000
            devMemLevel = 3;
        } else {                          //6000,+...
            devMemLevel = 4;
        }
        return devMemLevel;
    }

    private static int judgeCPU() {
        getHardWare();
        int freq = getCPUMaxFreqKHz();
        // Integer division makes an unknown frequency of -1 into 0 MHz, so it rates as low.
        int mhz  = freq/1000;

        int devCpuLevel = DEVICE_LEVEL_HIGH;
        if(mhz <= 1600) {//根据MHZ 判断主频,1.6G
            devCpuLevel = DEVICE_LEVEL_LOW;
        }  else if( mhz <= 2000) { //1.6,2.0G
            devCpuLevel = DEVICE_LEVEL_MID;
        } else if(mhz <= 2500) {  //2.0,2.5G
            devCpuLevel = DEVICE_LEVEL_HIGH;
        } else {                        //2.5G + G
            devCpuLevel = 3;
        }

        return devCpuLevel;
    }

}
