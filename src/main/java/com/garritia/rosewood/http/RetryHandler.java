/*
 * Decides, for the Apache HTTP client, whether a failed request is tried again, judging by the
 * attempt count and the exception's class. retryRequest stops once the count passes maxRetries. It
 * also stops for exceptions in noRetryExceptions, unless they match retryOnExceptions as well;
 * every other IOException is retried. Before a retry it sleeps retryIntervalMs on the calling
 * thread and then returns true. Both class sets are static, filled once in the static block and
 * shared by all instances.
 */
package com.garritia.rosewood.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler
{

    private final int maxRetries;
    private final int retryIntervalMs;

    /**
     * A match here wins over a match in noRetryExceptions, so an exception belonging to both sets
     * is retried.
     */
    private static final HashSet<Class<?>> retryOnExceptions = new HashSet<Class<?>>();
    private static final HashSet<Class<?>> noRetryExceptions = new HashSet<Class<?>>();

    static
    {

        retryOnExceptions.add(NoHttpResponseException.class);

        retryOnExceptions.add(UnknownHostException.class);

        retryOnExceptions.add(SocketException.class);

        noRetryExceptions.add(InterruptedIOException.class);

        noRetryExceptions.add(SSLException.class);
    }

    public RetryHandler(int maxRetries, int retryIntervalMs)
    {

        this.maxRetries = maxRetries;

        this.retryIntervalMs = retryIntervalMs;
    }

    /**
     * Returns true when ex is an instance of any class in the set, subclasses included, because
     * Class.isInstance is used; returns false for an empty set.
     */
    protected boolean isInstanceOfAny(HashSet<Class<?>> classes, Throwable ex)
    {

        boolean result = false;

        Iterator<Class<?>> it = classes.iterator();

        while (it.hasNext())
        {

            if ((it.next()).isInstance(ex))
            {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context)
    {

        boolean retry = true;

        boolean result = false;

        Boolean b = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);

        boolean sent = (b != null && b.booleanValue());

        // executionCount counts the attempts made so far: with maxRetries 3, the failure at count
        // 4 ends retrying.
        if (executionCount > maxRetries)
        {

            retry = false;
        }
        else if (!isInstanceOfAny(retryOnExceptions, exception) && isInstanceOfAny(noRetryExceptions, exception))
        {

            retry = false;
        }

        // a retry is only possible while the current request is still known
        if (!retry || context.getAttribute(ExecutionContext.HTTP_REQUEST) != null)
        {

            if (retry)
            {

                // Blocks the thread that runs the request; SystemClock.sleep ignores interrupts.
                SystemClock.sleep(retryIntervalMs);
            }
            else
            {

                exception.printStackTrace();
            }

            result = retry;
        }

        return result;
    }
}
