/*
 * Models a nested response with a code and msg, one result object and a list of antispam entries,
 * as getter/setter classes with no logic. The result nests labels, each with a details object
 * holding hint strings and untyped hit infos, plus a list of sub-labels. Callers walk result, then
 * labels, then details or subLabels; any level can be null, because nothing initialises the lists
 * or objects.
 */
package com.seldanex.kangeqiu.bean;

import java.util.List;

public class YiDunBean {

    /**
     * One ResultBean, while antispam is a list; both carry status, action, taskId and censorType,
     * but filling one never fills the other.
     */
    private ResultBean result;

    private List<AntispamBean> antispam;
    /**
     * A primitive int, so it reads 0 when the data never set it; the code gives no meaning to any
     * particular value.
     */
    private int code;
    private String msg;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public List<AntispamBean> getAntispam() {
        return antispam;
    }

    public void setAntispam(List<AntispamBean> antispam) {
        this.antispam = antispam;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * action, censorType and status are bare ints with no constants or checks here, so their
     * meanings come from whatever filled them.
     */
    public static class ResultBean {
        private int action;
        private int censorType;
        private int status;
        private String taskId;
        private List<LabelsBean> labels;
        /**
         * Declared List<?>, so elements come back as Object and must be cast or inspected by the
         * caller.
         */
        private List<?> lang;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public int getCensorType() {
            return censorType;
        }

        public void setCensorType(int censorType) {
            this.censorType = censorType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        public List<?> getLang() {
            return lang;
        }

        public void setLang(List<?> lang) {
            this.lang = lang;
        }

        /**
         * One label with an int label and level, a details object and a list of sub-labels; a
         * single result may hold several of these.
         */
        public static class LabelsBean {

            private DetailsBean details;
            private int label;
            private int level;
            private List<SubLabelsBean> subLabels;

            public DetailsBean getDetails() {
                return details;
            }

            public void setDetails(DetailsBean details) {
                this.details = details;
            }

            public int getLabel() {
                return label;
            }

            public void setLabel(int label) {
                this.label = label;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public List<SubLabelsBean> getSubLabels() {
                return subLabels;
            }

            public void setSubLabels(List<SubLabelsBean> subLabels) {
                this.subLabels = subLabels;
            }

            /**
             * hint is typed as strings, while hitInfos is List<?> with no element type, so its
             * contents can only be used after a runtime type check.
             */
            public static class DetailsBean {
                private List<String> hint;
                private List<?> hitInfos;

                public List<String> getHint() {
                    return hint;
                }

                public void setHint(List<String> hint) {
                    this.hint = hint;
                }

                public List<?> getHitInfos() {
                    return hitInfos;
                }

                public void setHitInfos(List<?> hitInfos) {
                    this.hitInfos = hitInfos;
                }
            }

            /**
             * Wraps a single subLabel string, so reading the text takes getSubLabel on each list
             * entry.
             */
            public static class SubLabelsBean {
                private String subLabel;

                public String getSubLabel() {
                    return subLabel;
                }

                public void setSubLabel(String subLabel) {
                    this.subLabel = subLabel;
                }
            }
        }
    }

    /**
     * Flat entry with a name alongside status, action, taskId and censorType; unlike ResultBean,
     * it has no labels.
     */
    public static class AntispamBean {
        private String name;
        private int status;
        private int action;
        private String taskId;
        private int censorType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public int getCensorType() {
            return censorType;
        }

        public void setCensorType(int censorType) {
            this.censorType = censorType;
        }
    }
}
