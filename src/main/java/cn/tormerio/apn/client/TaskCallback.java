/*
 * Single-method callback signalling that some work has finished, without passing a result.
 */
package cn.tormerio.apn.client;

public interface TaskCallback
{
    void onFinished();
}
