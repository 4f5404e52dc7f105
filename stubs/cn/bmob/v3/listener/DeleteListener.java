package cn.bmob.v3.listener;

/** Stand-in for the cloud back end's delete callback. */
public abstract class DeleteListener {
    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
