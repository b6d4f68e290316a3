/*
 * Initializes the MobileCore SDK from an AIR native call. It reads a developer token, a log-type
 * code and an ad-unit code from the arguments. It then copies a bundled preloader.zip asset into
 * the app's files directory, unpacks it with extractZip, and finally calls MobileCore.init. A
 * missing or bad log-type or ad-unit argument falls back to PRODUCTION and all three ad units. An
 * empty token stops everything before the copy and init.
 */
package com.lanvatia.plugin.air.functions;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.ironsource.mobilcore.MobileCore;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MCInit implements FREFunction {

	/**
	 * Set from the context on each call and used for the asset copy and the unpack paths.
	 */
	private Activity activity;
	
	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("AIR | MCInit", "call");
		
		activity = context.getActivity();
		
		FREObject returnObject = null;
		try {
			String developersToken = args[0].getAsString();
			// With an empty token the method only logs and returns null, so neither the preloader
			// step nor init runs.
			if (TextUtils.isEmpty(developersToken)) {
				Log.e("AIR | MCInit", "call | developersToken isEmpty");
			} else {

				// Only 0 selects DEBUG; any other integer keeps PRODUCTION, and so does a missing
				// or non-integer argument caught below.
				MobileCore.LOG_TYPE logType = MobileCore.LOG_TYPE.PRODUCTION;
				try {
					int logTypeInt = args[1].getAsInt();
					if (logTypeInt == 0) {
						logType = MobileCore.LOG_TYPE.DEBUG;
					} else {
						logType = MobileCore.LOG_TYPE.PRODUCTION;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 10: all units, 11: OFFERWALL, 12: STICKEEZ, 13: DIRECT_TO_MARKET
				MobileCore.AD_UNITS[] mCAdUnits = { MobileCore.AD_UNITS.OFFERWALL, MobileCore.AD_UNITS.STICKEEZ, MobileCore.AD_UNITS.DIRECT_TO_MARKET };
				try {
					int adUnitPram = args[2].getAsInt();
					// A code outside 10 to 13 matches no case and keeps the three-unit default set
					// above; the catch restores the same set when the argument is missing or
					// unreadable.
					switch (adUnitPram) {
						case 10: {
							mCAdUnits = new MobileCore.AD_UNITS[] { MobileCore.AD_UNITS.OFFERWALL, MobileCore.AD_UNITS.STICKEEZ, MobileCore.AD_UNITS.DIRECT_TO_MARKET };
							break;
						}
						case 11: {
							mCAdUnits = new MobileCore.AD_UNITS[] { MobileCore.AD_UNITS.OFFERWALL };
							break;
						}
						case 12: {
							mCAdUnits = new MobileCore.AD_UNITS[] { MobileCore.AD_UNITS.STICKEEZ };
							break;
						}
						case 13: {
							mCAdUnits = new MobileCore.AD_UNITS[] { MobileCore.AD_UNITS.DIRECT_TO_MARKET };
							break;
						}
					}
				} catch (Exception e) {
					mCAdUnits = new MobileCore.AD_UNITS[] { MobileCore.AD_UNITS.OFFERWALL, MobileCore.AD_UNITS.STICKEEZ, MobileCore.AD_UNITS.DIRECT_TO_MARKET };
					e.printStackTrace();
				}

				//		unZipping

				try {
					Log.i("AIR | MCInit", "loadAndStorePreloaderZip | mActivity.getAssets()="+activity.getAssets());
					
					// The asset listing is only logged.
					String[] assets = activity.getAssets().list("");
					Log.i("AIR | MCInit", "loadAndStorePreloaderZip | assets.length="+ assets.length);
					
					for (int i = 0; i < assets.length; i++) {
						Log.i("AIR | MCInit", "loadAndStorePreloaderZip | assets["+i+"]="+ assets[i]);
					}
					
					// A missing asset or a failed write raises IOException, which is caught below,
					// so init still runs without the unpacked preloader.
					InputStream in = activity.getAssets().open("preloader.zip");
					File outF = new File(activity.getFilesDir().getPath() + "/", "preloader.zip");
					FileOutputStream out = new FileOutputStream(outF);
					byte[] buffer = new byte[1024];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
					out.flush();
					out.close();
					in.close();
					// Unpacks into a "preloader" folder under the files directory; the result is
					// only logged.
					boolean wasExtracted = extractZip(activity.getFilesDir().getPath() + "/", outF);
					
					Log.i("AIR | MCInit", "getFunctions | preloader.zip was loaded=" + wasExtracted);
									
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				
				// Runs after the preloader step has finished or failed.
				MobileCore.init(context.getActivity(), developersToken, logType, mCAdUnits);
				Log.i("AIR | MCInit", "call | init done | developersToken="+developersToken);
				Log.i("AIR | MCInit", "call | init done | logType="+logType);
				for (int i = 0; i < mCAdUnits.length; i++) {
					Log.i("AIR | MCInit", "call | init done | mCAdUnits["+i+"]="+mCAdUnits[i]);

				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		// returnObject is never assigned, so the AIR side always receives null.
		return returnObject;
	}
	
	/**
	 * Writes each file entry of zipFile under dir/<zip name without its last four characters>/,
	 * keeping the entry paths; returns false if any IOException occurs and true otherwise.
	 */
	private static boolean extractZip(String dir, File zipFile) {
		try {
			FileInputStream fis = new FileInputStream(zipFile);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
			ZipEntry ze;
			ByteArrayOutputStream baos;
			byte[] buffer;
			
			StringBuilder fileName = new StringBuilder(zipFile.getName());
			// Drops the extension, e.g. "preloader.zip" (13 chars) becomes "preloader".
			fileName.setLength(fileName.length() - 4);
			File output = new File(dir+"/"+fileName);
			if (!output.exists()) output.mkdirs();
			
			while ((ze = zis.getNextEntry()) != null) {
				baos = new ByteArrayOutputStream();
				buffer = new byte[1024];
				int count;
				
				// Directory entries are skipped; their folders are created by the mkdirs calls for
				// the files inside them.
				if (!ze.isDirectory()) {
					output = new File(dir+"/"+fileName+"/"+ze.getName());
					if (!output.getParentFile().exists() )
						output.getParentFile().mkdirs();
					
					File rawFile = new File(dir+"/"+fileName, ze.getName());
					rawFile.getParentFile().mkdirs();
					
					FileOutputStream fout = new FileOutputStream(rawFile);
					// Each chunk passes through baos, which is reset after writing, so only the
					// bytes just read are written.
					while ((count = zis.read(buffer)) != -1) {
						baos.write(buffer, 0, count);
						byte[] bytes = baos.toByteArray();
						fout.write(bytes);
						baos.reset();
					}
					fout.close();
					baos.close();
					zis.closeEntry();
				}
				
			}
			zis.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}		
	
}
