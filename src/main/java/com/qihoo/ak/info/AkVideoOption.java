package com.qihoo.ak.info;

/**
 * How an ad's video plays: on its own or on a tap, with or without sound, and the label shown.
 */
public final class AkVideoOption {
    private final boolean autoPlay;
    private final boolean sound;
    private final String labelText;

    private AkVideoOption(Builder builder) {
        autoPlay = builder.autoPlay;
        sound = builder.sound;
        labelText = builder.labelText;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A builder holding this option's values, to derive a changed copy.
     */
    public Builder build() {
        return new Builder().setAutoPlay(autoPlay).setSound(sound).setLabelText(labelText);
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isSound() {
        return sound;
    }

    public String getLabelText() {
        return labelText;
    }

    /**
     * Defaults: plays on its own, muted, no label.
     */
    public static final class Builder {
        private boolean autoPlay = true;
        private boolean sound;
        private String labelText = "";

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setSound(boolean sound) {
            this.sound = sound;
            return this;
        }

        public Builder setLabelText(String labelText) {
            this.labelText = labelText == null ? "" : labelText;
            return this;
        }

        public AkVideoOption build() {
            return new AkVideoOption(this);
        }
    }
}
