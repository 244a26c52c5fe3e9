package app.family.animation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class NoUnderlineLinkSpan extends URLSpan {
    public NoUnderlineLinkSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }

    public static final Parcelable.Creator<NoUnderlineLinkSpan> CREATOR = new Parcelable.Creator<NoUnderlineLinkSpan>() {
        @Override
        public NoUnderlineLinkSpan createFromParcel(Parcel source) {
            return new NoUnderlineLinkSpan(source);
        }

        @Override
        public NoUnderlineLinkSpan[] newArray(int size) {
            return new NoUnderlineLinkSpan[size];
        }
    };

    public NoUnderlineLinkSpan(Parcel src) {
        super(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
