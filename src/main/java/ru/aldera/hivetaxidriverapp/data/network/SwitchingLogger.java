/*
 * One HttpLoggingInterceptor.Logger type whose kind picks the log sink: CENTRAL_LOG (kind 0)
 * writes through CentralLoginHelper.logRestMessage, while NETWORK_LOG and any other kind write
 * through NetworkHelper.logRestMessage.
 */
package ru.aldera.hivetaxidriverapp.data.network;

public final class SwitchingLogger implements okhttp3.logging.HttpLoggingInterceptor.Logger {

    public static final SwitchingLogger CENTRAL_LOG = new SwitchingLogger(0);
    public static final SwitchingLogger NETWORK_LOG = new SwitchingLogger(1);

    public final int kind;

    public SwitchingLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void log(String str) {
        final int kind = this.kind;

        // Both branches log under the "REST:" tag, so only the helper that writes the line
        // differs.
        switch(kind)
        {
            case 0:
                CentralLoginHelper.logRestMessage(str);
                return;
            default:
                NetworkHelper.logRestMessage(str);
                return;
        }
    }
}
