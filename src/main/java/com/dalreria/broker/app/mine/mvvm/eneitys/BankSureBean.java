/*
 * Combines a member record and a bank-card record with bank and verification flags, a total
 * amount, and three public protocol fields. The private fields go through plain getters and
 * setters that store and return references as they are, with no copying, checks or defaults. The
 * nested classes follow the same pattern. Most of their fields are typed Object, so callers must
 * check the runtime type before casting. Only a few fields are String or int.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class BankSureBean {


    /**
     * Null until setMemberInfo is called; getMemberInfo returns that null as is.
     */
    private MemberInfoBean memberInfo;
    /**
     * Null until setBankCardInfo is called.
     */
    private BankCardInfoBean bankCardInfo;
    /**
     * hasBank and verified are primitive booleans, so they read false until set to true.
     */
    private boolean hasBank;
    private boolean verified;
    /**
     * Kept as text, so any arithmetic needs parsing by the caller.
     */
    private String totalAmount;

    /**
     * The protocol fields are public and have no accessors, unlike the private fields above.
     */
    public String protocolName;
    public String protocolUrl;
    /**
     * Integer, so an unset status reads as null, not 0.
     */
    public Integer protocolStatus;

    /**
     * Returns the same object that was stored, so changes made through it show up here too.
     */
    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public BankCardInfoBean getBankCardInfo() {
        return bankCardInfo;
    }

    /**
     * The boolean getters use the "is" prefix, which gives the name isHasBank for the hasBank
     * field.
     */
    public boolean isHasBank() {
        return hasBank;
    }

    public boolean isVerified() {
        return verified;
    }

    /**
     * May return null if no amount was set.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Accepts null, which clears the nested member record.
     */
    public void setMemberInfo(MemberInfoBean memberInfo) {
        this.memberInfo = memberInfo;
    }

    public void setBankCardInfo(BankCardInfoBean bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public void setHasBank(boolean hasBank) {
        this.hasBank = hasBank;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Member record with mostly Object-typed fields. Only memberName, memberIdcode and
     * memberOmissionIdcode are Strings, and only gongmallStatus is an int.
     */
    public static class MemberInfoBean {

        /**
         * Any object can be stored in an Object field, and the getters hand it back untyped, so
         * callers have to use instanceof checks or casts.
         */
        private Object memberId;
        private Object cookieId;
        private Object customInfoId;
        private String memberName;
        private Object memberNickname;
        private Object memberTel;
        /**
         * memberIdcode and memberOmissionIdcode are two independent Strings; neither is derived
         * from the other in this class.
         */
        private String memberIdcode;
        private Object memberScores;
        private Object memberHeadimg;
        private Object memberPwd;
        private Object openid;
        private Object createTime;
        private Object isReal;
        private Object remember;
        private Object fingerprint;
        private Object createSrc;
        private Object unionUserId;
        private Object isProprietor;
        private Object proprietorIdCode;
        private Object proprietorAuthTime;
        private Object realNameAuthTime;
        private Object isSmsChk;
        private Object status;
        private String memberOmissionIdcode;
        private Object col2;
        private Object col3;
        private Object col1;
        private Object col4;
        private Object col5;
        private Object buildingProjectId;
        private Object gongmallWorkNum;
        /**
         * The only primitive field in this class, so it reads 0 when unset and can never be null.
         */
        private int gongmallStatus;
        private Object gongmallCheckTime;

        /**
         * Like every getter here, this returns the field reference with no conversion.
         */
        public Object getMemberId() {
            return memberId;
        }

        public Object getCookieId() {
            return cookieId;
        }

        public Object getCustomInfoId() {
            return customInfoId;
        }

        /**
         * Returns null when unset; no empty-string fallback is applied.
         */
        public String getMemberName() {
            return memberName;
        }

        public Object getMemberNickname() {
            return memberNickname;
        }

        public Object getMemberTel() {
            return memberTel;
        }

        /**
         * Returns the stored text unchanged; no masking is applied here.
         */
        public String getMemberIdcode() {
            return memberIdcode;
        }

        public Object getMemberScores() {
            return memberScores;
        }

        public Object getMemberHeadimg() {
            return memberHeadimg;
        }

        public Object getMemberPwd() {
            return memberPwd;
        }

        public Object getOpenid() {
            return openid;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public Object getIsReal() {
            return isReal;
        }

        public Object getRemember() {
            return remember;
        }

        public Object getFingerprint() {
            return fingerprint;
        }

        public Object getCreateSrc() {
            return createSrc;
        }

        public Object getUnionUserId() {
            return unionUserId;
        }

        public Object getIsProprietor() {
            return isProprietor;
        }

        public Object getProprietorIdCode() {
            return proprietorIdCode;
        }

        public Object getProprietorAuthTime() {
            return proprietorAuthTime;
        }

        public Object getRealNameAuthTime() {
            return realNameAuthTime;
        }

        public Object getIsSmsChk() {
            return isSmsChk;
        }

        public Object getStatus() {
            return status;
        }

        /**
         * Returns its own stored value, independent of getMemberIdcode.
         */
        public String getMemberOmissionIdcode() {
            return memberOmissionIdcode;
        }

        public Object getCol2() {
            return col2;
        }

        public Object getCol3() {
            return col3;
        }

        public Object getCol1() {
            return col1;
        }

        public Object getCol4() {
            return col4;
        }

        public Object getCol5() {
            return col5;
        }

        public Object getBuildingProjectId() {
            return buildingProjectId;
        }

        public Object getGongmallWorkNum() {
            return gongmallWorkNum;
        }

        /**
         * Returns 0 when the value was never set, which cannot be told apart from an explicit 0.
         */
        public int getGongmallStatus() {
            return gongmallStatus;
        }

        public Object getGongmallCheckTime() {
            return gongmallCheckTime;
        }

        /**
         * Like every setter here, this replaces the field with no validation, so null is accepted
         * for Object and String fields.
         */
        public void setMemberId(Object memberId) {
            this.memberId = memberId;
        }

        public void setCookieId(Object cookieId) {
            this.cookieId = cookieId;
        }

        public void setCustomInfoId(Object customInfoId) {
            this.customInfoId = customInfoId;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public void setMemberNickname(Object memberNickname) {
            this.memberNickname = memberNickname;
        }

        public void setMemberTel(Object memberTel) {
            this.memberTel = memberTel;
        }

        public void setMemberIdcode(String memberIdcode) {
            this.memberIdcode = memberIdcode;
        }

        public void setMemberScores(Object memberScores) {
            this.memberScores = memberScores;
        }

        public void setMemberHeadimg(Object memberHeadimg) {
            this.memberHeadimg = memberHeadimg;
        }

        public void setMemberPwd(Object memberPwd) {
            this.memberPwd = memberPwd;
        }

        public void setOpenid(Object openid) {
            this.openid = openid;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setIsReal(Object isReal) {
            this.isReal = isReal;
        }

        public void setRemember(Object remember) {
            this.remember = remember;
        }

        public void setFingerprint(Object fingerprint) {
            this.fingerprint = fingerprint;
        }

        public void setCreateSrc(Object createSrc) {
            this.createSrc = createSrc;
        }

        public void setUnionUserId(Object unionUserId) {
            this.unionUserId = unionUserId;
        }

        public void setIsProprietor(Object isProprietor) {
            this.isProprietor = isProprietor;
        }

        public void setProprietorIdCode(Object proprietorIdCode) {
            this.proprietorIdCode = proprietorIdCode;
        }

        public void setProprietorAuthTime(Object proprietorAuthTime) {
            this.proprietorAuthTime = proprietorAuthTime;
        }

        public void setRealNameAuthTime(Object realNameAuthTime) {
            this.realNameAuthTime = realNameAuthTime;
        }

        public void setIsSmsChk(Object isSmsChk) {
            this.isSmsChk = isSmsChk;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public void setMemberOmissionIdcode(String memberOmissionIdcode) {
            this.memberOmissionIdcode = memberOmissionIdcode;
        }

        public void setCol2(Object col2) {
            this.col2 = col2;
        }

        public void setCol3(Object col3) {
            this.col3 = col3;
        }

        public void setCol1(Object col1) {
            this.col1 = col1;
        }

        public void setCol4(Object col4) {
            this.col4 = col4;
        }

        public void setCol5(Object col5) {
            this.col5 = col5;
        }

        public void setBuildingProjectId(Object buildingProjectId) {
            this.buildingProjectId = buildingProjectId;
        }

        public void setGongmallWorkNum(Object gongmallWorkNum) {
            this.gongmallWorkNum = gongmallWorkNum;
        }

        /**
         * Takes a primitive int, so a null Integer passed in through auto-unboxing would throw
         * NullPointerException.
         */
        public void setGongmallStatus(int gongmallStatus) {
            this.gongmallStatus = gongmallStatus;
        }

        public void setGongmallCheckTime(Object gongmallCheckTime) {
            this.gongmallCheckTime = gongmallCheckTime;
        }
    }

    /**
     * Bank-card record. bankCardNum, bankCardOmissionNum, bankCardholder, bankName and the two ID
     * image fields are Strings; everything else is Object.
     */
    public static class BankCardInfoBean {

        /**
         * bankCardNum and bankCardOmissionNum are stored separately; neither is computed from the
         * other here.
         */
        private String bankCardNum;
        private String bankCardOmissionNum;
        /**
         * Object type: casting it needs a runtime type check.
         */
        private Object bankCardType;
        private Object memberId;
        private Object houseUse;
        private Object address;
        private Object memberOccupation;
        private Object bankBranch;
        private String bankCardholder;
        private Object memberAge;
        private Object memberEdu;
        /**
         * incomeMin and incomeMax are untyped, and nothing here checks that min is at most max.
         */
        private Object incomeMin;
        private Object incomeMax;
        private Object provinceId;
        private Object cityId;
        private Object districtId;
        private Object memberCompanyType;
        private Object provinceName;
        private Object cityName;
        private Object districtName;
        private Object bankAuthFlag;
        private Object bankAuthTime;
        private Object updateTime;
        private Object memberInfoExtId;
        private Object bankProvinceId;
        private Object bankProvinceName;
        private Object bankCityId;
        private Object bankCityName;
        private String bankName;
        /**
         * idCodeFrontImg and idCodeBackImg are independent Strings.
         */
        private String idCodeFrontImg;
        private String idCodeBackImg;

        /**
         * Returns null until setBankCardNum is called.
         */
        public String getBankCardNum() {
            return bankCardNum;
        }

        /**
         * Returns its own field value and does not derive it from bankCardNum.
         */
        public String getBankCardOmissionNum() {
            return bankCardOmissionNum;
        }

        public Object getBankCardType() {
            return bankCardType;
        }

        public Object getMemberId() {
            return memberId;
        }

        public Object getHouseUse() {
            return houseUse;
        }

        public Object getAddress() {
            return address;
        }

        public Object getMemberOccupation() {
            return memberOccupation;
        }

        public Object getBankBranch() {
            return bankBranch;
        }

        /**
         * Null when unset.
         */
        public String getBankCardholder() {
            return bankCardholder;
        }

        public Object getMemberAge() {
            return memberAge;
        }

        public Object getMemberEdu() {
            return memberEdu;
        }

        public Object getIncomeMin() {
            return incomeMin;
        }

        public Object getIncomeMax() {
            return incomeMax;
        }

        public Object getProvinceId() {
            return provinceId;
        }

        public Object getCityId() {
            return cityId;
        }

        public Object getDistrictId() {
            return districtId;
        }

        public Object getMemberCompanyType() {
            return memberCompanyType;
        }

        public Object getProvinceName() {
            return provinceName;
        }

        public Object getCityName() {
            return cityName;
        }

        public Object getDistrictName() {
            return districtName;
        }

        public Object getBankAuthFlag() {
            return bankAuthFlag;
        }

        public Object getBankAuthTime() {
            return bankAuthTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public Object getMemberInfoExtId() {
            return memberInfoExtId;
        }

        public Object getBankProvinceId() {
            return bankProvinceId;
        }

        public Object getBankProvinceName() {
            return bankProvinceName;
        }

        public Object getBankCityId() {
            return bankCityId;
        }

        public Object getBankCityName() {
            return bankCityName;
        }

        /**
         * This bankName is separate from any bankName field in other classes.
         */
        public String getBankName() {
            return bankName;
        }

        public String getIdCodeFrontImg() {
            return idCodeFrontImg;
        }

        public String getIdCodeBackImg() {
            return idCodeBackImg;
        }

        /**
         * Stores the text as given, with no format or length check.
         */
        public void setBankCardNum(String bankCardNum) {
            this.bankCardNum = bankCardNum;
        }

        public void setBankCardOmissionNum(String bankCardOmissionNum) {
            this.bankCardOmissionNum = bankCardOmissionNum;
        }

        public void setBankCardType(Object bankCardType) {
            this.bankCardType = bankCardType;
        }

        public void setMemberId(Object memberId) {
            this.memberId = memberId;
        }

        public void setHouseUse(Object houseUse) {
            this.houseUse = houseUse;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public void setMemberOccupation(Object memberOccupation) {
            this.memberOccupation = memberOccupation;
        }

        public void setBankBranch(Object bankBranch) {
            this.bankBranch = bankBranch;
        }

        public void setBankCardholder(String bankCardholder) {
            this.bankCardholder = bankCardholder;
        }

        public void setMemberAge(Object memberAge) {
            this.memberAge = memberAge;
        }

        public void setMemberEdu(Object memberEdu) {
            this.memberEdu = memberEdu;
        }

        public void setIncomeMin(Object incomeMin) {
            this.incomeMin = incomeMin;
        }

        public void setIncomeMax(Object incomeMax) {
            this.incomeMax = incomeMax;
        }

        public void setProvinceId(Object provinceId) {
            this.provinceId = provinceId;
        }

        public void setCityId(Object cityId) {
            this.cityId = cityId;
        }

        public void setDistrictId(Object districtId) {
            this.districtId = districtId;
        }

        public void setMemberCompanyType(Object memberCompanyType) {
            this.memberCompanyType = memberCompanyType;
        }

        public void setProvinceName(Object provinceName) {
            this.provinceName = provinceName;
        }

        public void setCityName(Object cityName) {
            this.cityName = cityName;
        }

        public void setDistrictName(Object districtName) {
            this.districtName = districtName;
        }

        public void setBankAuthFlag(Object bankAuthFlag) {
            this.bankAuthFlag = bankAuthFlag;
        }

        public void setBankAuthTime(Object bankAuthTime) {
            this.bankAuthTime = bankAuthTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setMemberInfoExtId(Object memberInfoExtId) {
            this.memberInfoExtId = memberInfoExtId;
        }

        public void setBankProvinceId(Object bankProvinceId) {
            this.bankProvinceId = bankProvinceId;
        }

        public void setBankProvinceName(Object bankProvinceName) {
            this.bankProvinceName = bankProvinceName;
        }

        public void setBankCityId(Object bankCityId) {
            this.bankCityId = bankCityId;
        }

        public void setBankCityName(Object bankCityName) {
            this.bankCityName = bankCityName;
        }

        /**
         * Accepts null.
         */
        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setIdCodeFrontImg(String idCodeFrontImg) {
            this.idCodeFrontImg = idCodeFrontImg;
        }

        public void setIdCodeBackImg(String idCodeBackImg) {
            this.idCodeBackImg = idCodeBackImg;
        }
    }


}
