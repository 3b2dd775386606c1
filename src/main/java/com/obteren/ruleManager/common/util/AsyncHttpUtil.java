/*
 * Sends a GET to /notifier/rule/ on the host and port read from SystemConfig.properties, and keeps
 * resending it until the answer is 204 or it has been sent MAX_COUNT times. Each call builds its
 * own async client and counts the send in the static sendCount. It then blocks on the future until
 * a response or failure arrives, and closes the client. The callback decides what happens next: on
 * success or at the limit it resets sendCount, otherwise it schedules another call on
 * retryExecutor. sendCount is static, so every prototype instance of the bean shares it.
 */
package com.obteren.ruleManager.common.util;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.concurrent.FutureCallback;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service
@Scope("prototype")
@PropertySource(value = "classpath:SystemConfig.properties", encoding = "utf-8")
public class AsyncHttpUtil
{
    @Value("${BI_STAT_IP}")
    private String BI_STAT_IP;
    @Value("${BI_STAT_PORT}")
    private String BI_STAT_PORT;
    /**
     * Counts the sends of the notification under way, retries included; set back to 0 once it is
     * answered 204 or has been sent MAX_COUNT times.
     */
    private static int sendCount=0;
    private final int MAX_COUNT = 10;  //最多发送十次。
    private final static int SUCCESS_CODE=204;
    private final static int SLEEP_TIME =3000;  //休眠时间默认三秒
    /**
     * Each task given to this executor starts only after the 3000 ms delay, on CompletableFuture's
     * default async pool, and this delay spaces out the retries.
     */
    private final static Executor retryExecutor = CompletableFuture.delayedExecutor(SLEEP_TIME, TimeUnit.MILLISECONDS);
    private static Logger log = LoggerFactory.getLogger(AsyncHttpUtil.class);

    /**
     * 发送http请求。
     */
    public void sendHttpAsyncToNotifier() {
        log.debug("*************************Enter sendHttpAsyncToNotifier()***********************");
        final CloseableHttpAsyncClient httpclient = HttpAsyncClients.createDefault();
        try {
            // The send is counted before the request goes out, so the first call sets it to 1. If
            // every answer is non-204, the sends are numbered 1 to 10, and the callback that sees
            // 10 stops and resets it, giving ten sends about three seconds apart.
            sendCount ++;
            String url="http://"+BI_STAT_IP+":"+BI_STAT_PORT+"/notifier/rule/";
            httpclient.start();
            final CountDownLatch latch = new CountDownLatch(1);
            final HttpGet request =  new HttpGet(url);
            log.info("============sendCount:"+sendCount);

            // Retries are not run on the callback thread, which this client's close waits for: after
            // 3 seconds the method is called again on another thread, with a new client of its own.
            final Future<HttpResponse> future = httpclient.execute(request, new FutureCallback<HttpResponse>(){
                @Override
                public void completed(final HttpResponse response) {
                    try
                    {
                        latch.countDown();
                        log.info(" callback thread id is : " + Thread.currentThread().getId());
                        log.info(request.getRequestLine() + "->" + response.getStatusLine());
                        //如果返回值不等于204，并且次数不超过最大错误次数，那么应该重新发送请求，并且休眠3秒;
                        int resCode = response.getStatusLine().getStatusCode();
                        // Only 204 counts as success. Any other status is retried while sendCount
                        // < MAX_COUNT, so a run of non-204 responses stops at the MAX_COUNT-th send.
                        if(resCode == SUCCESS_CODE)
                        {
                            sendCount = 0;
                            return;
                        }
                        else if(sendCount<MAX_COUNT)
                        {
                            CompletableFuture.runAsync(() -> sendHttpAsyncToNotifier(), retryExecutor);  //重新发送http 请求
                        }
                        else
                        {
                            sendCount = 0;
                        }

                    }
                    catch(Exception e)
                    {
                        log.error("Error in completed()",e);
                        e.printStackTrace();
                    }

                }

                // Called on connection or protocol errors, not on HTTP error statuses. It resends
                // under the same limit as completed, and once the limit is reached it resets
                // sendCount and returns before logging ex.
                public void failed(final Exception ex) {
                    try
                    {
                        latch.countDown();
                        //如果http请求不成功，那么发出去休息3秒钟再发送http请求。
                        if(sendCount>=MAX_COUNT)  //已经达到最大发送次数，那么停止发送
                        {
                            sendCount = 0;
                            return;
                        }
                        CompletableFuture.runAsync(() -> sendHttpAsyncToNotifier(), retryExecutor);  //重新发送http 请求
                    }
                    catch(Exception e)
                    {
                        log.error("Error in failed()",e);
                        e.printStackTrace();
                    }

                    log.error("Failed CallBack ：",ex);
                }
                // A cancelled request neither retries nor resets sendCount.
                public void cancelled() {
                    latch.countDown();
                }


            });
            //  判断是否执行成功？
            final HttpResponse response = future.get();
            // Reached only when the future completed normally; a failed or cancelled request makes
            // get() throw, and the catch below prints that exception, so the caller never sees it.
            log.debug("Response Code: " + response.getStatusLine().getStatusCode());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Releases this call's client and its connections whatever the outcome; a
                // scheduled retry builds a client of its own.
                httpclient.close();  //关闭方法里面所有的连接。
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }

        }
        log.debug("*************************Exit sendHttpAsyncToNotifier()***********************");
    }
}
