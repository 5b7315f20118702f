/*
 * Configures one lock or screen operation and starts it. The constructor clears the process-wide
 * SdkSpec singleton, and the chained setters fill its controlBuilder, listener, intent and
 * lockCategory. A start method then picks a command class from the category and, in some variants,
 * the device name, and constructs it with the SDK's Context. For display tags, bitmapData or
 * refreshData supply the bytes handed to the screen commands. Because every creator shares the
 * same SdkSpec, creating a second creator wipes settings already given to the first.
 */
package com.ixlatix.locksdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ixlatix.locksdk.Utils.BitmapUtils;
import com.ixlatix.locksdk.command.LockO50Command;
import com.ixlatix.locksdk.command.LockO55Command;
import com.ixlatix.locksdk.command.LockO55Command1_1;
import com.ixlatix.locksdk.command.LockO55CommandV2;
import com.ixlatix.locksdk.command.LockO55CommandV2_3;
import com.ixlatix.locksdk.command.LockO55CommandV3;
import com.ixlatix.locksdk.command.LockO55CommandV3FDW;
import com.ixlatix.locksdk.command.LockO55CommandV3_S;
import com.ixlatix.locksdk.command.LockO55CommandV41;
import com.ixlatix.locksdk.command.LockS2Command;
import com.ixlatix.locksdk.command.ScreenCommand;
import com.ixlatix.locksdk.command.ScreenCommandV2;
import com.ixlatix.locksdk.command.ScreenCommandV3;
import com.ixlatix.locksdk.listenner.LockControlListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SdkSpecCreator{
    /**
     * Category names that the start methods compare with equals against sdkSpec.lockCategory. A
     * null or unlisted category takes each method's fallback branch.
     */
    public static final String LOCK_CATEGORY_O55 = "LOCK_CATEGORY_O55";
    public static final String LOCK_CATEGORY_O50 = "LOCK_CATEGORY_O50";
    public static final String NFC_SCREEN_01 = "NFC_SCREEN_01";
    public static final String LOCK_CATEGORY_S2 = "LOCK_CATEGORY_S2";

    @Retention(RetentionPolicy.SOURCE)
    public @interface LockCategory {
    }

    private final SdkSpec sdkSpec;
    private final LockControlSdk lockControl;
    /**
     * refreshData is the only request state kept here rather than in SdkSpec. It is passed to the
     * screen commands, and whichever of bitmapData or refreshData runs last decides its content.
     */
    private Bitmap mBitmap;
    private byte[] refreshData;

    SdkSpecCreator(LockControlSdk lockControl) {
        this.lockControl = lockControl;
        // getCleanInstance resets the shared singleton, so settings must be applied after this
        // creator is made, not before.
        this.sdkSpec = SdkSpec.getCleanInstance();
    }

    public SdkSpecCreator bitmapData(Bitmap bitmap ,int screenWidth, int screenHeight){
        this.mBitmap = bitmap;
        // Both planes are rendered at 200 by 200 in column-packed form: 25 bytes per column times
        // 200 columns. Each plane is therefore 5000 bytes, and refreshData becomes 10000 bytes
        // with the black plane first.
        byte[] black = bitmapToBytes(mBitmap, false, 200, 200, true);
        byte[] red = bitmapToBytes(mBitmap, false, 200, 200, false);
        refreshData = concat(black,red);
        return this;
    }

    private byte[] concat(byte[] first, byte[] second) {
        // The inputs are copied into temporaries before being joined; the result is first followed
        // by second, with their combined length.
        byte[] firstTemp = new byte[first.length];
        byte[] secondTemp = new byte[second.length];
        System.arraycopy(first, 0, firstTemp, 0, first.length);
        System.arraycopy(second, 0, secondTemp, 0, second.length);
        byte[] all = new byte[first.length + second.length];
        System.arraycopy(firstTemp, 0, all, 0, firstTemp.length);
        System.arraycopy(secondTemp, 0, all, firstTemp.length, secondTemp.length);
        return all;
    }

    /**
     * Control sdk spec creator.
     *
     * @param controlBuilder the control builder
     * @return the sdk spec creator
     */
    public SdkSpecCreator control(ControlBuilder controlBuilder) {
        this.sdkSpec.controlBuilder = controlBuilder;
        return this;
    }



    /**
     * Lock control listener sdk spec creator.
     *
     * @param lockControlListener the lock control listener
     * @return the sdk spec creator
     */
    public SdkSpecCreator lockControlListener(LockControlListener lockControlListener) {
        this.sdkSpec.listener = lockControlListener;
        return this;
    }

    /**
     * Nfc intent sdk spec creator.
     *
     * @param intent the intent
     * @return the nfc intent specified
     */
    public SdkSpecCreator nfcIntent(Intent intent) {
        this.sdkSpec.intent = intent;
        return this;
    }

    /**
     * Lock category sdk spec creator.
     *
     * @param lockCategory the lock category
     * @return the sdk spec creator
     */
    public SdkSpecCreator lockCategory(@LockCategory String lockCategory) {
        this.sdkSpec.lockCategory = lockCategory;
        return this;
    }

    public SdkSpecCreator refreshData(byte[] refreshData) {
        this.refreshData = refreshData;
        return this;
    }

    /**
     * Start.
     */
    public void start() {
        // May be null if the Context was collected, since LockControlSdk holds it weakly.
        final Context context = lockControl.getContext();
        // Calling equals on the constant means a null category does not throw. A null category
        // falls through to the final LockO55Command branch, as do NFC_SCREEN_01 and any unknown
        // category.
        if (LOCK_CATEGORY_O55.equals(sdkSpec.lockCategory)) {
            new LockO55Command(context).startCommand();
        }else if(LOCK_CATEGORY_O50.equals(sdkSpec.lockCategory)) {
            new LockO50Command(context).startCommand();
        }else if(LOCK_CATEGORY_S2.equals(sdkSpec.lockCategory)) {
            new LockS2Command(context).startCommand();
        } else {
            new LockO55Command(context).startCommand();
        }
    }

    /**
     * Start.
     *
     * @param refreshScreenCount the refreshScreenCount
     */
    public void start(byte refreshScreenCount) {
        final Context context = lockControl.getContext();
         if (LOCK_CATEGORY_O55.equals(sdkSpec.lockCategory)) {
            new LockO55Command(context).startCommand();
        }else if(LOCK_CATEGORY_O50.equals(sdkSpec.lockCategory)) {
            new LockO50Command(context).startCommand();
        }else if(LOCK_CATEGORY_S2.equals(sdkSpec.lockCategory)) {
            new LockS2Command(context).startCommand();
        } else if (NFC_SCREEN_01.equals(sdkSpec.lockCategory)) {
            // Only this overload and startScreen construct screen commands. They pass refreshData,
            // which stays null if neither bitmapData nor refreshData was called.
            new ScreenCommand(context,refreshData).startCommand(refreshScreenCount);
        } else {
            new LockO55Command(context).startCommand();
        }
    }

    /**
     * Start.
     *
     * @param refreshScreenCount the refreshScreenCount
     * @param deviceName the device name
     */
    public void startScreen(byte refreshScreenCount,String deviceName) {
        final Context context = lockControl.getContext();
             // Dispatches on the device name alone and ignores lockCategory. deviceName must not
             // be null, and any name other than the two exact matches uses ScreenCommand.
             if(deviceName.equals("nfcfdw30s")) {
                new ScreenCommandV3(context,refreshData).startCommand(refreshScreenCount);
            }else if (deviceName.equals("nfcfdw30ls")){
                 new ScreenCommandV2(context, refreshData).startCommand(refreshScreenCount);
             } else {
                 new ScreenCommand(context,refreshData).startCommand(refreshScreenCount);
             }

    }

    /**
     * Start.
     *
     * @param deviceName the device name
     */
    public void start(String deviceName) {
        final Context context = lockControl.getContext();
        // deviceName is dereferenced only in the O55 and fallback branches, so null is accepted
        // for the O50, S2 and screen categories.
        if (LOCK_CATEGORY_O55.equals(sdkSpec.lockCategory)) {
            // Branch order matters: a name containing SN31 wins over every later test, and a name
            // containing nfc_fdw is considered only after all the exact names fail.
            if (deviceName.contains("SN31")) {
                new LockO55Command1_1(context).startCommand();
            } else if (deviceName.equals("nfcstd23")) {
                new LockO55CommandV2_3(context).startCommand();

            } else if (deviceName.equals("nfcstd20")) {
                new LockO55CommandV2(context).startCommand();

            } else if (deviceName.equals("nfcfdw30")) {
                new LockO55CommandV3(context).startCommand();

            } else if (deviceName.equals("nfcfdw30ls")) {
                new LockO55CommandV3_S(context).startCommand();

            } else if (deviceName.equals("nfcstd30")) {
                new LockO55CommandV41(context).startCommand();

            } else if (deviceName.contains("nfc_fdw")) {
                new LockO55CommandV3FDW(context).startCommand();

            }  else {
                new LockO55Command(context).startCommand();
            }
        }else if(LOCK_CATEGORY_O50.equals(sdkSpec.lockCategory)) {
            new LockO50Command(context).startCommand();
        }else if(LOCK_CATEGORY_S2.equals(sdkSpec.lockCategory)) {
            new LockS2Command(context).startCommand();
        } else if (NFC_SCREEN_01.equals(sdkSpec.lockCategory)) {
            // screen tags start nothing here
        } else {
            // Without a recognised category the same device-name table applies, minus the SN31
            // test, so such names end in LockO55Command unless another test matches.
            if (deviceName.equals("nfcstd23")) {
                new LockO55CommandV2_3(context).startCommand();

            } else if (deviceName.equals("nfcstd20")) {
                new LockO55CommandV2(context).startCommand();

            } else if (deviceName.equals("nfcfdw30")) {
                new LockO55CommandV3(context).startCommand();

            } else if (deviceName.equals("nfcfdw30ls")) {
                new LockO55CommandV3_S(context).startCommand();

            } else if (deviceName.equals("nfcstd30")) {
                new LockO55CommandV41(context).startCommand();

            } else if (deviceName.contains("nfc_fdw")) {
                new LockO55CommandV3FDW(context).startCommand();

            } else {
                new LockO55Command(context).startCommand();
            }
        }
    }

    public byte[] bitmapToBytes(Bitmap bitmap, boolean inverse,int screenWidth,int screenHeight,boolean isBlack) {
        // The bitmap is resized to the requested size without filtering and then rotated 90
        // degrees. bw and bh are read after rotation, and getPixels fills pixValue row by row, so
        // a pixel sits at y*bw + x.
        bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, false);
        bitmap = BitmapUtils.rotateBitmap(bitmap, 90.0F);

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int[] pixValue = new int[bw * bh];
        bitmap.getPixels(pixValue, 0, bw, 0, 0, bw, bh);

        // The two modes pack bits in different orders: inverse packs each row left to right into
        // ceil(bw/8) bytes, and the other mode packs each column top to bottom into ceil(bh/8)
        // bytes.
        if (inverse) {
            int len = (bw % 8 == 0) ? (bw / 8) * bh : (bw / 8 + 1) * bh;
            byte[] bedData = new byte[len];
            // Each byte starts as 0xFF, and the XOR clears the bit of every pixel whose red
            // channel is 10 or less, most significant bit first. Dark pixels therefore give 0
            // bits, and unused low bits of a row's last byte stay 1.
            byte bedByteValue = (byte) 0xFF;

            int offset = 0;
            bedData[offset] = bedByteValue;
            for (int y = 0; y < bh; y++) {
                bedData[offset] = bedByteValue;
                int bitNum = 0;
                for (int i = 0; i < bw; i++) {
                    // The byte advances just before the ninth pixel is stored, and the offset++
                    // after the row closes the last byte, so with bw 200 each row takes exactly 25
                    // bytes.
                    if (bitNum > 7) {
                        offset++;
                        if (offset < len) {
                            bedData[offset] = bedByteValue;
                        }
                        bitNum = 0;
                    }
                    int colorValue = pixValue[bw * y + i];
                    int red = ((colorValue & 0xff0000) >> 16);
                    if (red <= 10) {
                        switch (bitNum) {
                            case 0:
                                bedData[offset] ^= 0x80;
                                break;
                            case 1:
                                bedData[offset] ^= 0x40;
                                break;
                            case 2:
                                bedData[offset] ^= 0x20;
                                break;
                            case 3:
                                bedData[offset] ^= 0x10;
                                break;
                            case 4:
                                bedData[offset] ^= 0x8;
                                break;
                            case 5:
                                bedData[offset] ^= 0x4;
                                break;
                            case 6:
                                bedData[offset] ^= 0x2;
                                break;
                            case 7:
                                bedData[offset] ^= 0x1;
                                break;
                        }
                    }
                    bitNum++;
                }
                offset++;
            }
            return bedData;
        } else {
            int len = (bh % 8 == 0) ? (bh / 8) * bw : (bh / 8 + 1) * bw;
            byte[] bedData = new byte[len];
            byte bedByteValue = 0x00;

            int offset = 0;
            bedData[offset] = bedByteValue;
            for (int x = 0; x < bw; x++) {
                bedData[offset] = bedByteValue;
                int bitNum = 0;
                for (int y = 0; y < bh; y++) {
                    if (bitNum > 7) {
                        offset++;
                        if (offset < len) {
                            bedData[offset] = bedByteValue;
                        }
                        bitNum = 0;

                    }
                    int colorValue = pixValue[y * bw + x];
                    int red = ((colorValue & 0xff0000) >> 16);
                    int green = ((colorValue & 0x00ff00) >> 8);
                    int blue = (colorValue & 0x0000ff);
                    int threeValue = Math.max(red, Math.max(green, blue));
                    // Only the RGB channels are read; alpha is never looked at. Red plane: bit 1
                    // when red exceeds 100 and blue is below 255, so pure red (255,0,0) gives 1
                    // while white and black give 0. Black plane: bit 1 only when some channel
                    // reaches 255, so white and pure red give 1 and black gives 0.
                    if(!isBlack){
                        if (red > 100 && blue < 255) {
                            // Bits are shifted in from the right, so after eight pixels the first
                            // pixel is the most significant bit. If bh is not a multiple of 8, the
                            // column's last byte holds its bits in the low positions; for example,
                            // bh 10 leaves two bits in bits 1 and 0.
                            bedData[offset] = (byte) (bedData[offset] << 1 | 1);
                        } else {
                            bedData[offset] = (byte) (bedData[offset] << 1 | 0);
                        }
                    }else{
                        if(threeValue < 255){
                            bedData[offset] = (byte) (bedData[offset] << 1 | 0);
                        } else{
                            bedData[offset] = (byte) (bedData[offset] << 1 | 1);
                        }
                    }

                    bitNum++;
                }
                // Each column ends its current byte here, so two columns never share a byte.
                offset++;
            }
            return bedData;
        }
    }
}
