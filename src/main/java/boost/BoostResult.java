/*
 * Plain holder for the outcome of a boost request: a success flag, an error code and message, and
 * the star counts remaining, required, lacking and deducted. All fields are public and nothing
 * validates them; toString lists every field for logging.
 */
package boost;

public class BoostResult {
    /**
     * Defaults to false, so a result that is never filled in reads as a failure.
     */
    public boolean responseSuccess = false;

    //错误码
    public int errorCode;
    //错误消息
    public String errorMessage;
    //剩余星币数
    public int remainingStar;
    //当前的boost需要消耗的星币
    public int requiredStar;
    //缺少的星币数
    public int lackStar;

    @Override
    public String toString() {
        return "BoostResult{" +
                "errorMessage='" + errorMessage + '\'' +
                ", remainingStar=" + remainingStar +
                ", responseSuccess=" + responseSuccess +
                ", lackStar=" + lackStar +
                ", requiredStar=" + requiredStar +
                ", errorCode=" + errorCode +
                ", deductStar=" + deductStar +
                '}';
    }

    //扣除星币
    public int deductStar;

}
