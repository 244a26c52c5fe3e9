package app.sensor;

import com.gallevo.sdk.utilities.ExceptionMessages;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class DebugDataTypeUploadConfig {
    public static final i.n.a.a<DebugDataTypeUploadConfig, Builder> ADAPTER = new DebugDataTypeUploadConfigAdapter();
    public final String debugDataType;

    public DebugDataTypeUploadConfig(Builder builder) {
        this.debugDataType = builder.debugDataType;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DebugDataTypeUploadConfig)) {
            return false;
        }
        DebugDataTypeUploadConfig debugDataTypeUploadConfig = (DebugDataTypeUploadConfig) obj;
        String thisType = this.debugDataType;
        String otherType = debugDataTypeUploadConfig.debugDataType;
        return thisType == otherType || (thisType != null && thisType.equals(otherType));
    }

    public int hashCode() {
        String type = this.debugDataType;
        return ((type == null ? 0 : type.hashCode()) ^ 16777619) * (-2128831035);
    }

    public String toString() {
        return ExceptionMessages.concat(GallevoUtil.newStringBuilder("DebugDataTypeUploadConfig{debug_data_type="), this.debugDataType, "}");
    }

    public static final class Builder {
        public String debugDataType;
    }

    public static final class DebugDataTypeUploadConfigAdapter implements i.n.a.a<DebugDataTypeUploadConfig, Builder> {
        @Override
        public DebugDataTypeUploadConfig a(i.n.a.b.f_2 protocol) throws EOFException, UnsupportedEncodingException, ProtocolException {
            Builder builder = new Builder();
            protocol.D();
            while (true) {
                i.n.a.b.b field = protocol.c();
                byte typeId = field.a;
                if (typeId == 0) {
                    protocol.E();
                    return new DebugDataTypeUploadConfig(builder);
                } else if (field.b != 1) {
                    i.k.a.b.d.r.g_2.a(protocol, typeId);
                } else if (typeId == 11) {
                    builder.debugDataType = protocol.C();
                } else {
                    i.k.a.b.d.r.g_2.a(protocol, typeId);
                }
                protocol.e();
            }
        }

        @Override
        public void a(i.n.a.b.f_2 protocol, Object obj) {
            DebugDataTypeUploadConfig debugDataTypeUploadConfig = (DebugDataTypeUploadConfig) obj;
            protocol.c("DebugDataTypeUploadConfig");
            if (debugDataTypeUploadConfig.debugDataType != null) {
                protocol.a("debug_data_type", 1, (byte) 11);
                protocol.b(debugDataTypeUploadConfig.debugDataType);
                protocol.F();
            }
            protocol.G();
            protocol.J();
        }
    }
}
