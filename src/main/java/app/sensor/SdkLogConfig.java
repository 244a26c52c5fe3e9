package app.sensor;

import com.gallevo.sdk.detection.ActivityRecognitionMode;
import com.gallevo.sdk.detection.BackgroundLocationMode;
import com.gallevo.sdk.detection.LogLevel;
import app.codec.StructCodec;
import app.protocol.FieldHeader;
import app.protocol.FrameReader;
import app.support.ProtocolUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class SdkLogConfig {
    public static final StructCodec<SdkLogConfig, SdkLogConfigBuilder> ADAPTER = new SdkLogConfigAdapter();
    public final BackgroundLocationMode chargingStateCheck;
    public final Integer maxDirectorySize;
    public final Short maxRetentionDays;
    public final Short maxRetentionFiles;
    public final LogLevel saveLevel;
    public final LogLevel uploadLevel;
    public final ActivityRecognitionMode wifiStateCheck;

    public static final class SdkLogConfigAdapter implements StructCodec<SdkLogConfig, SdkLogConfigBuilder> {
        public void write(FrameReader frameReaderWriter, Object obj) {
            SdkLogConfig sdkLogConfig = (SdkLogConfig) obj;
            frameReaderWriter.writeName("SdkLogConfig");
            if (sdkLogConfig.saveLevel != null) {
                frameReaderWriter.writeStringEntry("save_level", 1, (byte) 8);
                frameReaderWriter.writeInt(sdkLogConfig.saveLevel.code);
                frameReaderWriter.startStream();
            }
            if (sdkLogConfig.uploadLevel != null) {
                frameReaderWriter.writeStringEntry("upload_level", 2, (byte) 8);
                frameReaderWriter.writeInt(sdkLogConfig.uploadLevel.code);
                frameReaderWriter.startStream();
            }
            if (sdkLogConfig.wifiStateCheck != null) {
                frameReaderWriter.writeStringEntry("wifi_state_check", 4, (byte) 8);
                frameReaderWriter.writeInt(sdkLogConfig.wifiStateCheck.code);
                frameReaderWriter.startStream();
            }
            if (sdkLogConfig.chargingStateCheck != null) {
                frameReaderWriter.writeStringEntry("charging_state_check", 5, (byte) 8);
                frameReaderWriter.writeInt(sdkLogConfig.chargingStateCheck.code);
                frameReaderWriter.startStream();
            }
            if (sdkLogConfig.maxRetentionDays != null) {
                frameReaderWriter.writeStringEntry("max_retention_days", 6, (byte) 6);
                frameReaderWriter.writeShort(sdkLogConfig.maxRetentionDays.shortValue());
                frameReaderWriter.startStream();
            }
            if (sdkLogConfig.maxRetentionFiles != null) {
                frameReaderWriter.writeStringEntry("max_retention_files", 7, (byte) 6);
                frameReaderWriter.writeShort(sdkLogConfig.maxRetentionFiles.shortValue());
                frameReaderWriter.startStream();
            }
            if (sdkLogConfig.maxDirectorySize != null) {
                frameReaderWriter.writeStringEntry("max_directory_size", 8, (byte) 8);
                frameReaderWriter.writeInt(sdkLogConfig.maxDirectorySize.intValue());
                frameReaderWriter.startStream();
            }
            frameReaderWriter.endStream();
            frameReaderWriter.ackPing();
        }

        public Object read(FrameReader frameReaderWriter) throws EOFException, UnsupportedEncodingException, ProtocolException {
            SdkLogConfigBuilder sdkLogConfigBuilder = new SdkLogConfigBuilder();
            frameReaderWriter.readLabel();
            while (true) {
                FieldHeader readMetadata = frameReaderWriter.readMetadata();
                byte b = readMetadata.type;
                if (b == 0) {
                    frameReaderWriter.skipPadding();
                    return new SdkLogConfig(sdkLogConfigBuilder);
                }
                switch (readMetadata.id) {
                    case 1:
                        if (b == 8) {
                            sdkLogConfigBuilder.saveLevel = LogLevel.fromCode(frameReaderWriter.readInt());
                            break;
                        }
                        ProtocolUtil.skipField(frameReaderWriter, b);
                        break;
                    case 2:
                        if (b == 8) {
                            sdkLogConfigBuilder.uploadLevel = LogLevel.fromCode(frameReaderWriter.readInt());
                            break;
                        }
                        ProtocolUtil.skipField(frameReaderWriter, b);
                        break;
                    case 4:
                        if (b == 8) {
                            sdkLogConfigBuilder.wifiStateCheck = ActivityRecognitionMode.fromCode(frameReaderWriter.readInt());
                            break;
                        }
                        ProtocolUtil.skipField(frameReaderWriter, b);
                        break;
                    case 5:
                        if (b == 8) {
                            sdkLogConfigBuilder.chargingStateCheck = BackgroundLocationMode.fromCode(frameReaderWriter.readInt());
                            break;
                        }
                        ProtocolUtil.skipField(frameReaderWriter, b);
                        break;
                    case 6:
                        if (b == 6) {
                            sdkLogConfigBuilder.maxRetentionDays = Short.valueOf(frameReaderWriter.readShort());
                            break;
                        }
                        ProtocolUtil.skipField(frameReaderWriter, b);
                        break;
                    case 7:
                        if (b == 6) {
                            sdkLogConfigBuilder.maxRetentionFiles = Short.valueOf(frameReaderWriter.readShort());
                            break;
                        }
                        ProtocolUtil.skipField(frameReaderWriter, b);
                        break;
                    case 8:
                        if (b == 8) {
                            sdkLogConfigBuilder.maxDirectorySize = Integer.valueOf(frameReaderWriter.readInt());
                            break;
                        }
                        ProtocolUtil.skipField(frameReaderWriter, b);
                        break;
                    default:
                        ProtocolUtil.skipField(frameReaderWriter, b);
                        break;
                }
                frameReaderWriter.endFrame();
            }
        }
    }

    public static final class SdkLogConfigBuilder {
        public BackgroundLocationMode chargingStateCheck = BackgroundLocationMode.Never;
        public Integer maxDirectorySize = Integer.valueOf(5242880);
        public Short maxRetentionDays = Short.valueOf((short) 30);
        public Short maxRetentionFiles = Short.valueOf((short) 1000);
        public LogLevel saveLevel;
        public LogLevel uploadLevel;
        public ActivityRecognitionMode wifiStateCheck = ActivityRecognitionMode.Never;
    }

    public SdkLogConfig(SdkLogConfigBuilder sdkLogConfigBuilder) {
        this.saveLevel = sdkLogConfigBuilder.saveLevel;
        this.uploadLevel = sdkLogConfigBuilder.uploadLevel;
        this.wifiStateCheck = sdkLogConfigBuilder.wifiStateCheck;
        this.chargingStateCheck = sdkLogConfigBuilder.chargingStateCheck;
        this.maxRetentionDays = sdkLogConfigBuilder.maxRetentionDays;
        this.maxRetentionFiles = sdkLogConfigBuilder.maxRetentionFiles;
        this.maxDirectorySize = sdkLogConfigBuilder.maxDirectorySize;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof SdkLogConfig)) {
            return false;
        }
        SdkLogConfig sdkLogConfig = (SdkLogConfig) obj;
        if ((this.saveLevel == sdkLogConfig.saveLevel || (this.saveLevel != null && this.saveLevel.equals(sdkLogConfig.saveLevel))) && ((this.uploadLevel == sdkLogConfig.uploadLevel || (this.uploadLevel != null && this.uploadLevel.equals(sdkLogConfig.uploadLevel))) && ((this.wifiStateCheck == sdkLogConfig.wifiStateCheck || (this.wifiStateCheck != null && this.wifiStateCheck.equals(sdkLogConfig.wifiStateCheck))) && ((this.chargingStateCheck == sdkLogConfig.chargingStateCheck || (this.chargingStateCheck != null && this.chargingStateCheck.equals(sdkLogConfig.chargingStateCheck))) && ((this.maxRetentionDays == sdkLogConfig.maxRetentionDays || (this.maxRetentionDays != null && this.maxRetentionDays.equals(sdkLogConfig.maxRetentionDays))) && ((this.maxRetentionFiles == sdkLogConfig.maxRetentionFiles || (this.maxRetentionFiles != null && this.maxRetentionFiles.equals(sdkLogConfig.maxRetentionFiles))) && (this.maxDirectorySize == sdkLogConfig.maxDirectorySize || (this.maxDirectorySize != null && this.maxDirectorySize.equals(sdkLogConfig.maxDirectorySize))))))))) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = 0;
        int hashCode = ((this.saveLevel == null ? 0 : this.saveLevel.hashCode()) ^ 16777619) * -2128831035;
        hashCode = (hashCode ^ (this.uploadLevel == null ? 0 : this.uploadLevel.hashCode())) * -2128831035;
        hashCode = (hashCode ^ (this.wifiStateCheck == null ? 0 : this.wifiStateCheck.hashCode())) * -2128831035;
        hashCode = (hashCode ^ (this.chargingStateCheck == null ? 0 : this.chargingStateCheck.hashCode())) * -2128831035;
        hashCode = (hashCode ^ (this.maxRetentionDays == null ? 0 : this.maxRetentionDays.hashCode())) * -2128831035;
        hashCode = (hashCode ^ (this.maxRetentionFiles == null ? 0 : this.maxRetentionFiles.hashCode())) * -2128831035;
        if (this.maxDirectorySize != null) {
            i = this.maxDirectorySize.hashCode();
        }
        return (i ^ hashCode) * -2128831035;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SdkLogConfig");
        stringBuilder.append("{");
        stringBuilder.append("save_level");
        stringBuilder.append("=");
        stringBuilder.append(this.saveLevel);
        stringBuilder.append(", ");
        stringBuilder.append("upload_level");
        stringBuilder.append("=");
        stringBuilder.append(this.uploadLevel);
        stringBuilder.append(", ");
        stringBuilder.append("wifi_state_check");
        stringBuilder.append("=");
        stringBuilder.append(this.wifiStateCheck);
        stringBuilder.append(", ");
        stringBuilder.append("charging_state_check");
        stringBuilder.append("=");
        stringBuilder.append(this.chargingStateCheck);
        stringBuilder.append(", ");
        stringBuilder.append("max_retention_days");
        stringBuilder.append("=");
        stringBuilder.append(this.maxRetentionDays);
        stringBuilder.append(", ");
        stringBuilder.append("max_retention_files");
        stringBuilder.append("=");
        stringBuilder.append(this.maxRetentionFiles);
        stringBuilder.append(", ");
        stringBuilder.append("max_directory_size");
        stringBuilder.append("=");
        stringBuilder.append(this.maxDirectorySize);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
