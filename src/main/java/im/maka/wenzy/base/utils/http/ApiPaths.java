/*
 * Holds relative endpoint paths, plus a few absolute URLs, as implicitly static constants.
 * HostConfig.initUrls joins each path to apiRootUrl or to a fixed host to build its public URL
 * fields, so the paths carry no leading slash. Entries containing %s are String.format templates
 * filled in argument order, so balancePath with "7" and "3" gives "api/v1/users/7/pays/3/balance".
 * Paths ending in '/' let a following segment be appended directly.
 */
package im.maka.wenzy.base.utils.http;

public interface ApiPaths {
    // 购买模板状态
    String buyTemplateStatusPath = "app/buyTemplate/status/";
    // 资源
    String resourcePath = "app/v4/resource";
    // oss sts
    String ossStsPath = "api/ossSts2";
    // 模板详情
    String templateDataPath = "api/v4/template/data/";
    // 作品详情
    String eventDataPath = "app/v4/event/data/";
    String eventPath = "app/v4/event/";
    String stsPath = "app/v4/sts";
    // 配置
    String resourceConfigPath = "app/v4/resource/config";

    String verifyCodePath = "app/verifycode/";
    String bindVerifyPath = "app/user/bind_verify";
    String bindPhonePath = "app/user/bind_phone";
    String userPasswordV4Path = "app/v4/user/password";
    // 注册
    String registerPath = "app/v4/user/register";


    /**
     * These %s templates stay unformatted in the HostConfig fields built from them.
     */
    String leaseTemplatesPath = "api/v1/users/%s/lease_templates";
    String fontOrdersPath = "api/v1/users/%s/orders/fonts/";
    String aliPayPath = "api/v1/pays/%s/ali";
    // 微信支付
    String wechatPayPath = "wechat/api/v1/pays";
    // balance
    String balancePath = "api/v1/users/%s/pays/%s/balance";
    // order_templates
    String orderTemplatesPath = "api/v1/users/%s/order_templates/";
    // user
    String userPath = "api/v1/users/%s";
    // order_recharges
    String orderRechargesPath = "api/v1/users/%s/order_recharges/%s";
    // formats
    String formatsPath = "api/v1/formats";
    // 购买模板规格
    String buyTemplateFormatsPath = "api/v1/users/%s/buy_template_formats";
    // 租赁模板规格
    String leaseTemplateFormatsPath = "api/v1/users/%s/lease_template_formats";
    String imageGroupConfigsPath = "api/v1/image_group_configs";
    // 素材
    String materialsUrl = "https://queryservice.studio.example/api/v1/materials";
    // user_passwordPath
    String userPasswordDirPath = "app/user/password/";
    String userMaterialsPath = "api/v1/users/%s/materials";
    // 分类
    String commonCategoriesPath = "app/commonCategories/";
    // 租赁素材
    String leaseMaterialsPath = "api/v1/users/%s/lease_materials";
    String templatePath = "app/template/";
    /**
     * Carries a fixed trailing segment, so it needs no formatting.
     */
    String templateSetsPath = "api/v1/template_sets/151";
    String pictureIndexPath = "app/pictureIndex2/";
    // material_categories
    String materialCategoriesPath = "api/v1/material_categories";
    String picturesPath = "app/pictures/";
    String eventDirPath = "app/event/";
    String musicCategoriesPath = "app/musicCategories/";
    /**
     * An absolute template with two %s slots, filled in order.
     */
    String eventSharesUrl = "https://queryservice.studio.example/api/v1/users/%s/events/%s/shares";

    String cloudPicturesPath = "app/cloudPictures";

    /**
     * Already holds a query string, so any extra parameter has to be added with '&'.
     */
    String configPath = "app/config?platform=android";

    String umengNoticePath = "app/umengNotice";

    String copyEventPath = "app/copyEvent/";

    String bingSearchKeyPath = "app/BingSearchKey";
    String resetPasswordPath = "app/user/resetPassword";
    String events2Path = "app/events2/";

    String hasNoticePath = "app/hasNotice";
    // 充值
    String rechargePath = "app/recharge";
    String payConfigsPath = "api/v1/pay_configs";
    String payBuyTemplatePath = "app/payBuyTemplate/";
    String updateTemplatePath = "app/updateTemplate";
    String tagCategoriesPath = "app/tagCategories/";
    String buyTemplateDetailsPath = "app/buyTemplateDetails/";
    String storeTemplatesPath = "app/storeTemplates";
    String platStorePath = "api/plat/v1/store";
    String buyTemplatePath = "app/buyTemplate/";

    String ordersPath = "app/v4/orders";
    String rechargeV4Path = "app/v4/recharge";


    /**
     * concat runs once at class initialization, giving constant absolute URLs on the v5 host that
     * no HostConfig root or test flag changes.
     */
    String checkBuyListUrl = "https://apiv5.studio.example/".concat("material/user_buy_material/check_buy_list");
    String checkLeaseListUrl = "https://apiv5.studio.example/".concat("material/user_lease_material/check_lease_list");
    String worksAddUrl = "https://apiv5.studio.example/".concat("works/index/add");
    String worksDetailUrl = "https://apiv5.studio.example/".concat("works/works/detail");
    String worksDirUrl = "https://apiv5.studio.example/".concat("works/");

}
